package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.solsatra.android.ANMP.GloftM4HM.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * Shared helpers of the game: the current context, preferences, small files, permission checks
 * and the message dialogs shown for the engine and the EULA.
 */
public class SUtils
{
	private static Context context = null;
	private static Handler handler = null;

	public static Context getContext()
	{
		return context;
	}

	public static void setContext(Context ctx)
	{
		context = ctx;
	}

	/** Binds the UI-thread handler that the dialogs are posted to. */
	public static void init()
	{
		handler = new Handler(Looper.getMainLooper());
	}

	private static Handler getHandler()
	{
		if (handler == null) {
			init();
		}
		return handler;
	}

	private static SharedPreferences getPrefs(Context ctx, String prefsName)
	{
		return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/** Stores a String, Boolean, Integer, Long or Float value under key in prefsName. */
	public static void setPreference(Context ctx, String key, Object value, String prefsName)
	{
		SharedPreferences.Editor editor = getPrefs(ctx, prefsName).edit();
		if (value instanceof String) {
			editor.putString(key, (String)value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean)value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer)value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long)value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float)value);
		}
		editor.commit();
	}

	public static void setPreference(String key, Object value, String prefsName)
	{
		setPreference(context, key, value, prefsName);
	}

	public static boolean getPreferenceBoolean(Context ctx, String key, boolean defValue, String prefsName)
	{
		return getPrefs(ctx, prefsName).getBoolean(key, defValue);
	}

	public static String getPreferenceString(String key, String defValue, String prefsName)
	{
		return getPrefs(context, prefsName).getString(key, defValue);
	}

	public static String getPreferenceString(String key, String prefsName)
	{
		return getPreferenceString(key, "", prefsName);
	}

	public static void removePreference(String key, String prefsName)
	{
		getPrefs(context, prefsName).edit().remove(key).commit();
	}

	public static boolean isPermissionEnabled(String permission)
	{
		return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	/** The whole file as text, or null when it can't be read. */
	public static String ReadFile(String path)
	{
		try {
			File file = new File(path);
			byte[] data = new byte[(int)file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int off = 0;
				while (off < data.length) {
					int n = in.read(data, off, data.length - off);
					if (n < 0) {
						break;
					}
					off += n;
				}
				return new String(data, 0, off, "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes text to path, making its folders first. */
	public static void WriteFile(String path, String text)
	{
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
		}
	}

	/** The value of a "NAME=value" line of the config file at path, or null. */
	public static String getOverriddenSetting(String path, String name)
	{
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int eq = line.indexOf('=');
					if (eq > 0 && line.substring(0, eq).trim().equals(name)) {
						return line.substring(eq + 1).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Shows a dialog on the UI thread: the title (or the string titleId when no title is given),
	 * the text and one button labelled buttonId. With an action the button opens that settings
	 * screen for this package, or fallbackAction when the first can't be opened.
	 */
	public static void showMessage(final String title, final String text, final int titleId, final int buttonId,
			final String action, final String fallbackAction)
	{
		final Context ctx = context;
		getHandler().post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				if (title != null && title.length() > 0) {
					builder.setTitle(title);
				} else if (titleId != 0) {
					builder.setTitle(titleId);
				}
				builder.setMessage(text);
				builder.setCancelable(false);
				builder.setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (action != null) {
							openSettings(ctx, action, fallbackAction);
						}
					}
				});
				builder.show();
			}
		});
	}

	private static void openSettings(Context ctx, String action, String fallbackAction)
	{
		try {
			Intent intent = new Intent(action, Uri.parse("package:" + ctx.getPackageName()));
			if (!(ctx instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.startActivity(intent);
		} catch (Exception e) {
			if (fallbackAction != null) {
				Intent intent = new Intent(fallbackAction);
				if (!(ctx instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				ctx.startActivity(intent);
			}
		}
	}

	/** After delayMs, tells the player that the EULA must be accepted before going on. */
	public static void showCantGoBackPopup(int delayMs)
	{
		final Context ctx = context;
		getHandler().postDelayed(new Runnable() {
			public void run() {
				new AlertDialog.Builder(ctx)
					.setMessage(R.string.cant_go_back)
					.setPositiveButton(R.string.custom_messages_ok, null)
					.show();
			}
		}, delayMs);
	}
}
