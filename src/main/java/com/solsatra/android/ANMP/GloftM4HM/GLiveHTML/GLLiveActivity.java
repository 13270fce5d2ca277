package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.DataSharing;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.R;

/**
 * The GLLive portal: a web view on the portal page, opened by GL2JNILib.GLLiveLaunch with the
 * earned trophies and the engine's page parameter. The page reaches the activity through the
 * "GLIVE" bridge. Also pops the trophy and welcome messages up on the game's own layouts and
 * reads back the stored login.
 */
public class GLLiveActivity extends Activity
{
	/** The portal page; runs and tests point it at a local server. */
	public static String portalUrl = "http://portal.example/gllive/index.php";
	/** How long the trophy and welcome popups stay up, in milliseconds. */
	static final int POPUP_TIME = 3000;

	public static Context context;
	/** Set from the game's display by GL2JNIActivity.onGLLiveLaunch. */
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	/** The page the web view loads: portalUrl with the launch extras as its query. */
	public static String url = "";

	LiveWebView webView;
	LiveRootLayout rootLayout;
	LiveWebViewClient webViewClient;
	AbsoluteLayout loadingLayout;
	ImageView loadingImage;
	InputDevice loadingSource;
	LiveOverlay overlay;
	AlertDialog dialog;

	/**
	 * Called by the portal through the "GLIVE" bridge, on the web view's thread; each call is
	 * handed to the UI thread.
	 */
	public class GLiveJavascriptInterface
	{
		final GLLiveActivity activity = GLLiveActivity.this;

		/** Shows the native overlay over the page; back closes it. */
		@JavascriptInterface
		public void showOverlay(String tag, String data, String extra)
		{
			activity.runOnUiThread(new LiveJsCallRunnable(this, tag, data, extra));
		}
	}

	/** Told when the player taps a trophy popup. */
	public interface NotifyTrophyInterface
	{
		void onTrophyClicked(int index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		Uri.Builder builder = Uri.parse(portalUrl).buildUpon()
			.appendQueryParameter("gginame", intent.getStringExtra("gginame"))
			.appendQueryParameter("trophies", intent.getStringExtra("trophies"));
		if (intent.hasExtra("goto_page"))
		{
			builder.appendQueryParameter("goto_page", intent.getStringExtra("goto_page"));
		}
		if (intent.getBooleanExtra("quicklogin", false))
		{
			builder.appendQueryParameter("quicklogin", "1");
		}
		url = builder.build().toString();
		rootLayout = new LiveRootLayout(this, this);
		setContentView(rootLayout);
		webViewClient = new LiveWebViewClient(this);
		overlay = new LiveOverlay(this);
		new LiveViewSetupRunnable(this).run();
	}

	/** Back that neither the overlay nor the keyboard took asks to leave. */
	@Override
	public void onBackPressed()
	{
		showDialog(R.string.gllive_exit, true);
	}

	@Override
	protected void onDestroy()
	{
		webView.destroy();
		super.onDestroy();
	}

	/** Shows the portal's dialog; the exit question also offers a cancel button. */
	void showDialog(int message, boolean cancelable)
	{
		LiveDialogClickListener listener = new LiveDialogClickListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
			.setPositiveButton(R.string.ok, listener).setOnKeyListener(new LiveDialogKeyListener(this));
		if (cancelable)
		{
			builder.setNegativeButton(R.string.cancel, listener);
		}
		dialog = builder.show();
	}

	/** The dialog's OK: closes it, and the portal unless keepOpen. */
	void onDialogConfirmed(boolean keepOpen)
	{
		dialog.dismiss();
		if (!keepOpen)
		{
			finish();
		}
	}

	/** The first input device that has all the bits of source (e.g. a joystick), or null. */
	static InputDevice findBySource(int source)
	{
		for (int id : InputDevice.getDeviceIds())
		{
			InputDevice device = InputDevice.getDevice(id);
			if (device != null && (device.getSources() & source) == source)
			{
				return device;
			}
		}
		return null;
	}

	/** Reads a login entry that MC4.saveUsername/savePassword stored; "" when there is none. */
	private static String readLogin(String key)
	{
		if (DataSharing.getContext() == null)
		{
			DataSharing.init(SUtils.getContext());
		}
		return Encrypter.decrypt(DataSharing.getSharedValue(key));
	}

	public static String getUsername()
	{
		return readLogin("user-2");
	}

	public static String getPassword()
	{
		return readLogin("pass-2");
	}

	/** Logging out of multiplayer forgets the stored password, so no later login reuses it. */
	public static void setMPLogout()
	{
		MC4.savePassword(null);
	}

	/** Pops "welcome back" with the stored user name up on the game's welcome layout. */
	public static void popupWelcomeUser(final Context context, final RelativeLayout layout)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				popup(layout, context.getString(R.string.gllive_welcome, getUsername()), null);
			}
		});
	}

	/** Pops trophy index up on parent; a tap on it tells the listener. */
	public static void popupTrophy(final Activity activity, final RelativeLayout parent, final int index, final NotifyTrophyInterface listener)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				popup(parent, activity.getString(R.string.gllive_trophy, index), new View.OnClickListener()
				{
					public void onClick(View view)
					{
						listener.onTrophyClicked(index);
					}
				});
			}
		});
	}

	/**
	 * Adds a message at the top of parent and removes it after POPUP_TIME. The game keeps its
	 * overlay layout hidden until then, so parent is shown.
	 */
	static void popup(final RelativeLayout parent, String text, View.OnClickListener click)
	{
		parent.setVisibility(View.VISIBLE);
		final TextView view = new TextView(parent.getContext());
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundResource(R.drawable.glivebg);
		view.setPadding(20, 10, 20, 10);
		view.setOnClickListener(click);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parent.addView(view, params);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			public void run()
			{
				parent.removeView(view);
			}
		}, POPUP_TIME);
	}
}
