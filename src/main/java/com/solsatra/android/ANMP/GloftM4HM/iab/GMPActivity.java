/*
 * Runs one purchase. onCreate reads the product code and session id from the launching intent's
 * extras and takes the shared GMPUtils and server info, finishing at once if the helper or the
 * extras are absent. sendRequest packs the product into a bundle and starts PurchaseRequestTask.
 * onActivityResult turns the returned intent into a bundle whose "a4" holds a status code for the
 * utils' responseHandler.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftM4HM.billing.common.AServerInfo;
import com.solsatra.android.ANMP.GloftM4HM.billing.common.Base64;

public class GMPActivity extends Activity {
	private static String lastMessage = "";
	static final int REQUEST_CODE = 1357;

	boolean initialized = false;
	private boolean paused = false;
	int sessionId = -1;
	String productCode = null;
	GMPUtils utils;
	BillingResponseHandler listener;
	/**
	 * Static, so the server info from the latest onCreate is shared by all instances.
	 */
	static AServerInfo serverInfo = null;

	public GMPActivity() {
		super();
		listener = new PurchaseResultHandler(this);
	}

	void sendRequest() {
		Bundle bundle = new Bundle();
		// A non-empty override replaces the id sent under "a1". "a6" always carries the Base64 of
		// the original productCode, which must be non-null here.
		String upointCode = serverInfo.getProductCodeOverride();
		String productId = productCode;
		if(!TextUtils.isEmpty(upointCode))
			productId = upointCode;
		String upointStr = Base64.encode(productCode.getBytes());
		bundle.putString("a1", productId);
		bundle.putString("a6", upointStr);
		bundle.putInt("a9", REQUEST_CODE);
		utils.activity = this;
		new PurchaseRequestTask(utils, listener).start(bundle, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		GMPUtils gmpUtils = utils;
		// Only a result whose request code matches the utils' requestCode is handled. endOperation
		// runs before any response goes out, and every branch here marks the result handled so
		// super is skipped.
		if (requestCode == gmpUtils.requestCode) {
			gmpUtils.log(" ");
			gmpUtils.endOperation();
			Bundle bundle = new Bundle();
			if (data == null) {
				bundle.putInt("a4", -1002);
				if (gmpUtils.responseHandler != null)
					gmpUtils.responseHandler.onResponse(bundle);
				handled = true;
			} else {
				int responseCode = GMPUtils.getResponseCodeFromIntent(data);
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
				// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Success needs RESULT_OK,
				// response code 0, both data and signature, and a Purchase from PurchaseVerifier;
				// then "a4" is 0, with the JSON in "a7" and the signature in "a8".
				if (resultCode == -1 && responseCode == 0) {
					if (purchaseData == null || dataSignature == null) {
						bundle.putInt("a4", -1008);
						if (gmpUtils.responseHandler != null)
							gmpUtils.responseHandler.onResponse(bundle);
						handled = true;
					} else {
						Purchase purchase = PurchaseVerifier.verifyPurchase(purchaseData, dataSignature);
						if (purchase == null) {
							bundle.putInt("a4", -1003);
							if (gmpUtils.responseHandler != null)
								gmpUtils.responseHandler.onResponse(bundle);
							handled = true;
						} else {
							if (gmpUtils.responseHandler != null) {
								bundle.putInt("a4", 0);
								bundle.putString("a7", purchase.originalJson);
								bundle.putString("a8", purchase.signature);
								gmpUtils.responseHandler.onResponse(bundle);
							}
							handled = true;
						}
					}
				} else {
					// RESULT_OK with a nonzero response code passes that code through, so 7 gives
					// "a4"=7. Cancellation gives -1005 and any other result code gives -1006.
					if (resultCode == -1) {
						if (gmpUtils.responseHandler != null) {
							bundle.putInt("a4", responseCode);
							gmpUtils.responseHandler.onResponse(bundle);
						}
					} else if (resultCode == 0) {
						bundle.putInt("a4", -1005);
						if (gmpUtils.responseHandler != null)
							gmpUtils.responseHandler.onResponse(bundle);
					} else {
						bundle.putInt("a4", -1006);
						if (gmpUtils.responseHandler != null)
							gmpUtils.responseHandler.onResponse(bundle);
					}
					handled = true;
				}
			}
		}

		if (!handled)
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialized = false;

		Intent intent = getIntent();
		// With no helper instance or no extras the activity finishes and leaves productCode null.
		if (GMPHelper.getInstance() == null || intent.getExtras() == null) {
			finish();
			return;
		}
		Bundle extras = intent.getExtras();
		productCode = extras.getString("a2");
		sessionId = extras.getInt("a3");
		utils = GMPUtils.getInstance();
		serverInfo = ((ServerInfo) GMPHelper.getInstance().serverInfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		runOnUiThread(new ResumeTask(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
