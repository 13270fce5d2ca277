/*
 * Robolectric tests of the push path: a broadcast to PushReceiver hands its JSON to the engine,
 * GCM messages sent from a started game become posted notifications with rows in the Message and
 * Endpoint tables, and the three notification builders apply title, text, sound, quiet hours and
 * big-picture or inbox styles. The tests share static settings on SimplifiedAndroidUtils and
 * DontDisturbPolicy, and reset() restores them after each test so one test's sound, picture or
 * quiet-hour choice does not leak into the next. Picture tests fetch a 4x4 PNG from a local HTTP
 * server, and tests whose work crosses threads poll with short sleeps while idling the main
 * looper.
 */
package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.app.NotificationManager;
import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.MC4Test;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The application of the running test; receivers, preferences, the push database and the
	 * notification manager are all reached through it.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		SimplifiedAndroidUtils.customSoundEnabled = false;
		SimplifiedAndroidUtils.customSoundName = null;
		SimplifiedAndroidUtils.bigPictureEnabled = false;
		SimplifiedAndroidUtils.bigPictureSource = null;
		// Sets the quiet window back to 22 through 8, because quietNow and
		// quietHoursDropSoundAndVibration overwrite both hours.
		DontDisturbPolicy.startHour = 22;
		DontDisturbPolicy.endHour = 8;
	}

	@Test
	public void pushBroadcastReachesTheEngine() {
		// nativeGetGlliveParams is a native method, so its library is loaded before anything calls
		// it.
		System.loadLibrary("ModernCombat4");
		Intent intent = new Intent(context, PushReceiver.class).putExtra("get_broadcast_push", "{\"msg\":\"hello\"}");
		context.sendBroadcast(intent);
		// sendBroadcast only queues delivery on the main looper; idling runs the receiver before
		// the assertion.
		ShadowLooper.idleMainLooper();
		// The engine stand-in hands back the last text it was given.
		assertEquals("{\"msg\":\"hello\"}", MC4.nativeGetGlliveParams());
	}

	@Test
	public void gcmMessagesAfterTheStartBecomeNotificationsWhoseTapReachesTheEngine() throws Exception {
		// Started first because the second message's picture URL needs the server's port.
		HttpServer server = pictureServer();
		SQLiteDatabase db = new PushDatabaseHelper(context).getReadableDatabase();
		MC4 game = new MC4Test().startGame();
		// The package is set so that only this app's own receiver gets the RECEIVE broadcast.
		Intent first = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName())
				.putExtra("title", "Reinforcements").putExtra("message", "Your squad is back").putExtra("type", "news");
		// The copy constructor copies the extras, so this message keeps type news and replaces
		// title and message with its own.
		Intent second = new Intent(first).putExtra("title", "Supply drop").putExtra("message", "Open it now")
				.putExtra("picture", "http://127.0.0.1:" + server.getAddress().getPort() + "/big.png");
		game.sendBroadcast(first);
		game.sendBroadcast(second);
		NotificationManager manager = context.getSystemService(NotificationManager.class);
		// The registration id reaches the preferences before the Endpoint table: wait for the row.
		for (int i = 0; i < 250 && (Shadows.shadowOf(manager).size() < 2 || count(db, "Endpoint") == 0); i++) {
			// Up to 250 rounds of 20 ms, about five seconds; the sleep gives work off the main
			// thread time, and the idle runs whatever it posted back.
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);
		java.util.List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
		assertEquals(2, posted.size());
		// The order of posted notifications is not assumed: the plain one is found by its title
		// and the other must be the picture one.
		Notification plain = posted.get(0).extras.getString(Notification.EXTRA_TITLE).equals("Reinforcements") ? posted.get(0) : posted.get(1);
		Notification picture = plain == posted.get(0) ? posted.get(1) : posted.get(0);
		assertEquals("Your squad is back", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notification.BigTextStyle.class.getName(), plain.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals("Open it now", picture.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
		assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));
		// The picture message must leave the shared bigPictureEnabled flag off afterwards, so that
		// later notifications without a picture do not get the style.
		assertFalse(SimplifiedAndroidUtils.bigPictureEnabled);

		assertEquals(2, count(db, "Message"));
		try (Cursor c = db.rawQuery("SELECT registration_id FROM Endpoint WHERE transport = 'gcm'", null)) {
			assertTrue(c.moveToFirst());
			// The Endpoint row for gcm must hold the same id that registration wrote to the
			// preferences.
			assertEquals(stored(), c.getString(0));
		}
		// Sending the content intent acts as a tap; the idle delivers it, and the engine then
		// receives a JSON payload holding the message text and its type extra.
		plain.contentIntent.send();
		ShadowLooper.idleMainLooper();
		String payload = MC4.nativeGetGlliveParams();
		assertTrue(payload, payload.contains("\"message\":\"Your squad is back\""));
		assertTrue(payload, payload.contains("\"type\":\"news\""));
	}

	@Test
	public void gcmRegistrationStoresTheId() throws Exception {
		SimplifiedAndroidUtils.init(context);
		// Registration finishes off the test thread, so the id is polled for up to about five
		// seconds.
		for (int i = 0; i < 250 && stored() == null; i++)
			Thread.sleep(20);
		assertTrue(stored().startsWith(context.getPackageName() + ":"));
	}

	/**
	 * Null until registration has written gcm_registration_id to the push preferences.
	 */
	private String stored() {
		return context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("gcm_registration_id", null);
	}

	/**
	 * Sets the fields every builder shares and returns the builder as its own subclass, so callers
	 * can still set subclass fields such as lines.
	 */
	private <T extends PushBuilder> T fill(T builder) {
		builder.title = "Title";
		builder.message = "Message";
		builder.number = 3;
		builder.contentIntent = PendingIntent.getActivity(context, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
		builder.deleteIntent = PendingIntent.getActivity(context, 1, new Intent("delete"), PendingIntent.FLAG_IMMUTABLE);
		return builder;
	}

	/**
	 * Moves the quiet window relative to the current hour, wrapping past midnight with % 24. At
	 * hour 23, quiet gives start 23 and end 0, which covers now; not quiet gives start 0 and end
	 * 1, which leaves 23 out.
	 */
	private static void quietNow(boolean quiet) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		DontDisturbPolicy.startHour = quiet ? hour : (hour + 1) % 24;
		DontDisturbPolicy.endHour = quiet ? (hour + 1) % 24 : (hour + 2) % 24;
	}

	@Test
	public void buildersCarryWhatTheyWereGiven() {
		quietNow(false);
		SimplifiedAndroidUtils.customSoundEnabled = true;
		SimplifiedAndroidUtils.customSoundName = "push_sound";
		// Each builder must produce the same fields from the same input.
		for (PushBuilder builder : new PushBuilder[] { new CompatPushBuilder(context), new LegacyPushBuilder(context), new StylePushBuilder(context) }) {
			Notification n = fill(builder).build();
			assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals("Message", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(3, n.number);
			assertEquals(builder.contentIntent, n.contentIntent);
			assertEquals(builder.deleteIntent, n.deleteIntent);
			assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
			assertEquals("android.resource://" + context.getPackageName() + "/raw/push_sound", String.valueOf(n.sound));
			// With a custom sound set, defaults hold only lights and vibration, because the sound
			// comes from the raw resource instead.
			assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE, n.defaults);
		}
		// A name with no raw resource falls back to DEFAULT_ALL even though customSoundEnabled is
		// still true.
		SimplifiedAndroidUtils.customSoundName = "no_such_sound";
		assertEquals(Notification.DEFAULT_ALL, fill(new LegacyPushBuilder(context)).build().defaults);
	}

	@Test
	public void quietHoursDropSoundAndVibration() {
		quietNow(true);
		assertTrue(DontDisturbPolicy.isDontDisturbTime(context));
		Notification n = fill(new CompatPushBuilder(context)).build();
		// In quiet hours neither default sound nor vibration nor a custom sound is set.
		assertEquals(0, n.defaults);
		assertNull(n.sound);
		// A window whose start equals its end does not count as quiet at the current hour.
		DontDisturbPolicy.startHour = 23;
		DontDisturbPolicy.endHour = 23;
		assertFalse(DontDisturbPolicy.isDontDisturbTime(context));
	}

	/** A server on 127.0.0.1 that serves a small PNG at /big.png. */
	private static HttpServer pictureServer() throws Exception {
		// The 4x4 bitmap is compressed once, and the handler serves those same bytes on every
		// request.
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free port, which getAddress().getPort() then reports.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/big.png", exchange -> {
			// The content length must be sent in the headers before the body is written.
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void styleBuilderShowsTheBigPictureOrTheInboxLines() throws Exception {
		HttpServer server = pictureServer();
		try {
			SimplifiedAndroidUtils.bigPictureEnabled = true;
			SimplifiedAndroidUtils.bigPictureSource = "http://127.0.0.1:" + server.getAddress().getPort() + "/big.png";
			Notification n = fill(new StylePushBuilder(context)).build();
			assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
			assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
		} finally {
			server.stop(0);
		}
		// With the big picture off and lines given, the builder uses the inbox style instead.
		SimplifiedAndroidUtils.bigPictureEnabled = false;
		StylePushBuilder inbox = fill(new StylePushBuilder(context));
		inbox.lines = new String[] { "first", "second" };
		Bundle extras = inbox.build().extras;
		assertEquals(Notification.InboxStyle.class.getName(), extras.getString(Notification.EXTRA_TEMPLATE));
		CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		// The lines come out last given first: second, then first.
		assertEquals("second", lines[0].toString());
		assertEquals("first", lines[1].toString());
	}

	@Test
	public void databaseStoresMessagesAndOneEndpointPerTransport() {
		PushDatabase database = new PushDatabase(context);
		// The database is opened before any insert or delete.
		database.open();
		ContentValues message = new ContentValues();
		message.put("pn_alarm_id", "7");
		message.put("message_content", "hello");
		database.insertMessage(message);
		SQLiteDatabase db = new PushDatabaseHelper(context).getReadableDatabase();
		assertEquals(1, count(db, "Message"));
		// A delete whose value matches no row removes nothing.
		database.deleteMessages("pn_alarm_id", "8");
		assertEquals(1, count(db, "Message"));
		database.deleteMessages("pn_alarm_id", "7");
		assertEquals(0, count(db, "Message"));

		// Two replaces for the same transport must leave one row holding the last id.
		for (String id : new String[] { "first", "second" }) {
			ContentValues endpoint = new ContentValues();
			endpoint.put("transport", "gcm");
			endpoint.put("registration_id", id);
			database.replaceEndpoint(endpoint);
		}
		try (Cursor c = db.rawQuery("SELECT registration_id FROM Endpoint", null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("second", c.getString(0));
		}
	}

	/**
	 * The table name is concatenated into the SQL, so only the fixed names used in these tests are
	 * passed.
	 */
	private static int count(SQLiteDatabase db, String table) {
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}
}
