/*
 * A local HTTP server that answers every path with 204 is set as the installer's reachability URL
 * for the whole run and is stopped in finally. After MC4 is set up, the activity it started next,
 * if there is one, is built as GameInstaller, and the test waits for its first dialog before
 * drawing. show and print serve both screens: print walks visible views depth first, and show
 * paints the decor view and then each showing dialog, scaled and centred, onto the same bitmap.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): launches MC4 from the launcher intent under Robolectric, runs
 * create/start/resume, prints what the screen shows and writes it to target/screen.png; then
 * follows the installer that MC4 starts and shows it the same way (target/screen-installer.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The installer's reachability probe goes to a server on this machine.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends the 204 with no body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		GameInstaller.reachabilityUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName("com.solsatra.android.ANMP.GloftM4HM", MC4.class.getName());
			// setup() runs create, start, resume and makes the window visible, so the decor view
			// has a size to draw.
			MC4 activity = Robolectric.buildActivity(MC4.class, launcher).setup().get();
			show(activity, "screen.png");
			// MC4's first resume starts the installer, which comes to the front with the licence check.
			Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				System.out.println("== started next: " + next);
				// Clears the dialogs MC4 showed, so the wait below sees only the installer's.
				ShadowDialog.reset();
				Activity installer = Robolectric.buildActivity(GameInstaller.class, next).setup().get();
				// Up to 100 rounds of 50 ms, about five seconds, for the installer to show its
				// dialog.
				for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().isEmpty(); i++) {
					Thread.sleep(50);
					ShadowLooper.idleMainLooper();
				}
				show(installer, "screen-installer.png");
			}
		} finally {
			server.stop(0);
		}
	}

	/** Prints the activity's window and its dialogs, and writes them to target/name. */
	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen: " + activity.getClass().getSimpleName());
		print(root, "  ");
		// A view that was never laid out has width or height 0, and a bitmap cannot be created
		// with a size of zero, hence the floor of 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing())
				continue;
			View view = dialog.getWindow().getDecorView();
			System.out.println("== dialog: " + dialog.getClass().getSimpleName());
			print(view, "  ");
			// Shrinks the dialog to fit the bitmap but never enlarges it. A 640x240 dialog over a
			// 320x480 bitmap gives min(1, 0.5, 2) = 0.5, so it is drawn 320x120 at offset (0,
			// 180).
			float scale = Math.min(1f, Math.min(bitmap.getWidth() / (float) Math.max(view.getWidth(), 1), bitmap.getHeight() / (float) Math.max(view.getHeight(), 1)));
			// save and restore keep one dialog's translate and scale from carrying over to the
			// next.
			canvas.save();
			canvas.translate((bitmap.getWidth() - view.getWidth() * scale) / 2f, (bitmap.getHeight() - view.getHeight() * scale) / 2f);
			canvas.scale(scale, scale);
			view.draw(canvas);
			canvas.restore();
		}
		File png = new File("target/" + name);
		// The path is relative to the working directory; mkdirs creates target when it does not
		// yet exist.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + png.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Text views with empty text print nothing; the indent never grows, so the output is a
		// flat list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
