/*
 * Drives the in-app billing code end to end under Robolectric. IInAppBillingService's static
 * switches decide how the store side answers: available, paid, signer, and the owned list. Two RSA
 * key pairs are made once, and store's public key is installed in PurchaseVerifier. Purchases
 * signed with store's private key are expected to verify, and those signed with other's are not. A
 * purchase goes from the game's request to a GMPActivity started from MC4, then to the
 * PurchaseScreen it launches through an IntentSender, whose result buy hands back. Assertions read
 * InAppBilling's static state and the owned list, which setUp resets because all of it outlives
 * each test.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseScreen;
import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.R;
import com.solsatra.android.ANMP.GloftM4HM.billing.common.Base64;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** In-app billing against the store stand-in: connection, purchase screen, dialogs, owned items, catalogue. */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {
	/**
	 * store signs the purchases that verification must accept; other signs the ones it must
	 * refuse.
	 */
	static KeyPair store, other;
	MC4 game;

	@BeforeClass
	public static void keys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// Both 1024-bit pairs are made once in @BeforeClass and shared by every test.
		generator.initialize(1024);
		store = generator.generateKeyPair();
		other = generator.generateKeyPair();
	}

	@Before
	public void setUp() {
		IInAppBillingService.paid = false;
		IInAppBillingService.signer = null;
		IInAppBillingService.available = true;
		IInAppBillingService.owned.clear();
		// The verifier is given the Base64 of store's X.509-encoded public key.
		PurchaseVerifier.publicKey = Base64.encode(store.getPublic().getEncoded());
		GMPHelper.instance = null;
		// A successful init sets enabled to true, so clearing it makes each test's init connect
		// again.
		GMPUtils.getInstance().enabled = false;
		// Reset to 1, the value the pending-purchase test also sets before it calls init a second
		// time.
		InAppBilling.connectionState = 1;
		InAppBilling.currentSku = null;
		InAppBilling.purchaseToken = null;
		InAppBilling.dataLoaded = false;
		InAppBilling.ownedItems.clear();
		// Built without a lifecycle. The instance serves as MC4.activity and as the Activity whose
		// started intents buy reads.
		game = Robolectric.buildActivity(MC4.class).get();
		MC4.activity = game;
	}

	/**
	 * Runs everything queued on the main looper, so posted connection and result callbacks finish
	 * before the asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Runs the purchase screen the game opened for sku and the store's screen; its answer goes back if deliver. */
	GMPActivity buy(String sku, boolean deliver) {
		// The game's launch must target GMPActivity and carry the sku in extra a2.
		Intent launched = shadowOf(game).getNextStartedActivity();
		assertEquals(GMPActivity.class.getName(), launched.getComponent().getClassName());
		assertEquals(sku, launched.getStringExtra("a2"));
		GMPActivity screen = Robolectric.buildActivity(GMPActivity.class, launched).setup().get();
		ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
		// No IntentSender request means the screen stopped before reaching the store, so only the
		// looper is idled.
		if (request != null) {
			// The store's intent is taken from the application's started-activity queue, not the
			// screen's.
			Intent storeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Activity store = Robolectric.buildActivity(PurchaseScreen.class, storeIntent).setup().get();
			// With deliver false the store's result never reaches the screen, as when the game
			// stops mid-purchase, but the store has already recorded the item in owned.
			if (deliver)
				shadowOf(screen).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
		}
		idle();
		return screen;
	}

	@Test
	public void initConnectsAndStateFollowsTheStore() {
		// With the store unavailable, init leaves connectionState at 2 once the looper runs; with
		// it available, the state is 0 and GMPUtils is enabled.
		IInAppBillingService.available = false;
		InAppBilling.init(game);
		idle();
		assertEquals(2, InAppBilling.connectionState);
		IInAppBillingService.available = true;
		InAppBilling.init(game);
		idle();
		assertEquals(0, InAppBilling.connectionState);
		assertTrue(GMPUtils.getInstance().enabled);
	}

	@Test
	public void unpaidBuyIsCancelledAndTheScreenFinishes() {
		InAppBilling.init(game);
		// the game's buy request
		Bundle request = new Bundle();
		// The keys come from InAppBilling.lookupString. With the int 2 and sku gold, getData makes
		// the game start the purchase screen that buy checks.
		request.putInt(InAppBilling.lookupString(0, 34), 2);
		request.putString(InAppBilling.lookupString(0, 39), "gold");
		InAppBilling.getData(request);
		idle();
		// paid is false, so the store's answer is unpaid: the screen finishes, transactionState is
		// 8, nothing is owned and no dialog is shown.
		GMPActivity screen = buy("gold", true);
		assertTrue(screen.isFinishing());
		assertEquals(8, InAppBilling.transactionState);
		assertTrue(IInAppBillingService.owned.isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void paidSignedBuyIsProcessedAndReported_badSignatureIsRefused() throws Exception {
		InAppBilling.init(game);
		IInAppBillingService.paid = true;
		// Signed with the wrong key, the purchase fails verification: transactionState is 8 and
		// the item stays in the store's owned list.
		IInAppBillingService.signer = other.getPrivate();
		GMPHelper.LaunchActivity(2, "gold");
		GMPActivity screen = buy("gold", true);
		// -1003: failure path, the purchase stays with the store
		assertTrue(screen.isFinishing());
		assertEquals(8, InAppBilling.transactionState);
		assertEquals(1, IInAppBillingService.owned.size());
		// Cleared so the emptiness check after the ammo purchase reflects only that purchase.
		IInAppBillingService.owned.clear();

		IInAppBillingService.signer = store.getPrivate();
		GMPHelper.LaunchActivity(2, "ammo");
		screen = buy("ammo", true);
		assertTrue(screen.isFinishing());
		// With the right key, transactionState is 3, purchaseToken is cleared and the store's
		// owned list ends up empty.
		assertEquals(3, InAppBilling.transactionState);
		// reported (consumed), its token spent: the store holds nothing
		assertNull(InAppBilling.purchaseToken);
		assertTrue(IInAppBillingService.owned.isEmpty());
	}

	@Test
	public void alreadyOwnedShowsCancelledDialog_errorDialogRetryRelaunches() {
		InAppBilling.init(game);
		IInAppBillingService.paid = true;
		IInAppBillingService.signer = other.getPrivate();
		GMPHelper.LaunchActivity(2, "gold");
		buy("gold", true);
		// the store still owns gold: a second buy answers 7, the "purchase cancelled" dialog
		GMPHelper.LaunchActivity(2, "gold");
		GMPActivity screen = buy("gold", true);
		assertTrue(screen.isFinishing());
		IABDialog dialog = (IABDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(text(R.string.msgCanceledTitle), ((TextView) dialog.findViewById(R.id.iab_title)).getText().toString());
		assertEquals(text(R.string.msgCanceledText), ((TextView) dialog.findViewById(R.id.iab_message)).getText().toString());
		// The cancelled dialog shows only button1, which closes it.
		assertEquals(View.GONE, dialog.findViewById(R.id.iab_button0).getVisibility());
		dialog.findViewById(R.id.iab_button1).performClick();
		assertFalse(dialog.isShowing());

		// store gone: buying shows the error dialog; retry reconnects and opens the purchase screen
		IInAppBillingService.available = false;
		// Clearing enabled makes apply reconnect through connectionHandler; with the store
		// unavailable, connectionState becomes 2.
		GMPUtils.getInstance().enabled = false;
		GMPUtils.getInstance().apply(GMPHelper.getInstance().connectionHandler);
		assertEquals(2, InAppBilling.connectionState);
		GMPHelper.getInstance().launch(2, "ammo");
		idle();
		// The launch starts no purchase screen and shows the unavailable dialog instead, with
		// button1 hidden.
		assertNull(shadowOf(game).getNextStartedActivity());
		dialog = (IABDialog) ShadowDialog.getLatestDialog();
		assertEquals(text(R.string.iab_error_unavailable), ((TextView) dialog.findViewById(R.id.iab_message)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.iab_button1).getVisibility());
		// The store is made available before button2 is pressed, so its reconnect succeeds (state
		// 0) and the ammo purchase screen opens.
		IInAppBillingService.available = true;
		dialog.findViewById(R.id.iab_button2).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, InAppBilling.connectionState);
		assertEquals("ammo", shadowOf(game).getNextStartedActivity().getStringExtra("a2"));
	}

	@Test
	public void ownedItemsFillAndPendingPurchaseIsVerified() throws Exception {
		InAppBilling.init(game);
		// The catalogue maps sku gold to store id store.gold, which is what the store records as
		// bought.
		loadCatalog();
		IInAppBillingService.paid = true;
		IInAppBillingService.signer = store.getPrivate();
		GMPHelper.LaunchActivity(2, "gold");
		// the catalogue's store id is bought; the game stops before the answer comes back
		buy("gold", false);
		assertEquals("store.gold", IInAppBillingService.owned.get(0)[0]);
		// next start: connecting refreshes the owned items and verifies the pending purchase
		GMPUtils.getInstance().enabled = false;
		InAppBilling.connectionState = 1;
		InAppBilling.init(game);
		idle();
		// Connecting fills ownedItems from the store and maps store.gold back to sku gold through
		// the catalogue. It then verifies and consumes that purchase: state 3, store empty.
		assertTrue(InAppBilling.ownedItems.contains("store.gold"));
		assertEquals("gold", InAppBilling.currentSku);
		assertEquals(3, InAppBilling.transactionState);
		assertTrue(IInAppBillingService.owned.isEmpty());
	}

	void loadCatalog() throws Exception {
		Bundle request = new Bundle();
		request.putInt(InAppBilling.lookupString(0, 34), 1);
		// One item: code gold, name coins, one attribute set to 0, and one detail whose attribute
		// names store.gold. Every key comes from lookupString.
		request.putString(InAppBilling.lookupString(0, 40), "[{\"code\":\"gold\",\"name\":\"coins\",\"attributes\":{\""
				+ InAppBilling.lookupString(0, 86) + "\":\"0\"},\"details\":[{\"label\":\"" + InAppBilling.lookupString(0, 102)
				+ "\",\"attributes\":{\"" + InAppBilling.lookupString(0, 69) + "\":\"store.gold\"}}]}]");
		InAppBilling.getData(request);
		// Sending the int 1 with this JSON makes getData load the catalogue instead of starting a
		// buy.
		assertTrue(InAppBilling.dataLoaded);
	}

	@Test
	public void catalogLookupsAndPurchaseJson() throws Exception {
		InAppBilling.init(game);
		loadCatalog();
		ServerInfo info = (ServerInfo) GMPHelper.getInstance().serverInfo;
		assertEquals("gold", info.findSkuByProductId("store.gold"));
		// An unknown store id gives null, but an unknown sku's attribute gives the empty string.
		assertNull(info.findSkuByProductId("store.ammo"));
		assertEquals("0", info.getItemAttribute("gold", InAppBilling.lookupString(0, 86)));
		assertEquals("", info.getItemAttribute("ammo", InAppBilling.lookupString(0, 86)));
		assertEquals(1, info.catalog.findItems("coins").size());
		// An empty search term matches the single item.
		assertEquals(1, info.catalog.findItems("").size());
		InAppBilling.currentSku = "gold";
		// The override follows currentSku: the store id for a catalogued sku, and the empty string
		// for any other.
		assertEquals("store.gold", info.getProductCodeOverride());
		InAppBilling.currentSku = "ammo";
		assertEquals("", info.getProductCodeOverride());

		String json = "{\"orderId\":\"o1\",\"productId\":\"store.gold\",\"purchaseTime\":5,\"developerPayload\":\"p\",\"purchaseToken\":\"t1\"}";
		Purchase purchase = new Purchase(json, "sig");
		assertEquals("t1", purchase.getToken());
		assertEquals("store.gold", purchase.getProductId());
		assertEquals(5, purchase.purchaseTime);
		// toString gives back the JSON the purchase was built from, unchanged.
		assertEquals(json, purchase.toString());
		// When both keys are present, token is used rather than purchaseToken.
		assertEquals("t2", new Purchase("{\"token\":\"t2\",\"purchaseToken\":\"t1\"}", null).getToken());
		// A Purchase built without JSON serialises its own fields, writing its token under the key
		// token.
		Purchase bare = new Purchase();
		bare.productId = "gold";
		bare.token = "t3";
		JSONObject built = new JSONObject(bare.toString());
		assertEquals("gold", built.getString("productId"));
		assertEquals("t3", built.getString("token"));
	}
}
