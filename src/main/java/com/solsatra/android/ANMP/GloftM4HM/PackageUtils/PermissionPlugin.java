/*
 * Static front for runtime permissions, with one instance plugged into a host activity. Permission
 * checks go to SUtils, and rationale queries go to the attached activity. Requests launch
 * PermissionActivity for a result, and the host passes the outcome back through handleResult,
 * which stores it in the shared static permissionResult. attach must run before any request or
 * rationale query, because both use the static activity it sets. Below Android M, every request
 * reports granted, no rationale is asked for and messages are skipped.
 */
package com.solsatra.android.ANMP.GloftM4HM.PackageUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.solsatra.android.ANMP.GloftM4HM.R;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.PackageUtils.plugins.ActivityPlugin;

public class PermissionPlugin implements ActivityPlugin
{
	/**
	 * Shared by all the static methods; only attach sets it, so it is null until then.
	 */
	private static Activity activity = null;
	
	private final static int REQUEST_ACTIVITY_PERMISSIONS = 700;
	
	/**
	 * These are also the result codes PermissionActivity passes to setResult. Pending is 0, the
	 * same as Activity.RESULT_CANCELED, so an activity that finishes without setting a result
	 * leaves the value pending.
	 */
	public final static int RESULT_PENDING = 0;
	public final static int RESULT_GRANTED = 1;
	public final static int RESULT_DENIED = 2;
	
	/**
	 * Holds the last outcome delivered through handleResult; attach and each request reset it to
	 * pending.
	 */
	private static int permissionResult = RESULT_PENDING;
	
	public static boolean isContactsPermissionEnabled()
	{
		return SUtils.isPermissionEnabled(Manifest.permission.GET_ACCOUNTS);
	}
	
	public static boolean isLocationPermissionEnabled()
	{
		return SUtils.isPermissionEnabled(Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	public static boolean isMicrophonePermissionEnabled()
	{
		return SUtils.isPermissionEnabled(Manifest.permission.RECORD_AUDIO);
	}

	public static boolean isPhonePermissionEnabled()
	{
		return SUtils.isPermissionEnabled(Manifest.permission.READ_PHONE_STATE);
	}

	public static boolean isSMSPermissionEnabled()
	{
		return SUtils.isPermissionEnabled(Manifest.permission.SEND_SMS);
	}

	public static boolean isStoragePermissionEnabled()
	{
		return SUtils.isPermissionEnabled(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	public static int requestContactsPermission()
	{
		return requestPermission(Manifest.permission.GET_ACCOUNTS);
	}
	
	public static int requestLocationPermission()
	{
		return requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
	}
	
	public static int requestMicrophonePermission()
	{
		return requestPermission(Manifest.permission.RECORD_AUDIO);
	}

	/**
	 * Returns at once with the value it has just reset to pending, because startActivityForResult
	 * only launches the activity; the outcome reaches permissionResult later, through
	 * handleResult.
	 */
	private static int requestPermission(String permissionType)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return RESULT_GRANTED;
		}

		permissionResult = RESULT_PENDING;
		
		Intent intent = new Intent();
		// Targets PermissionActivity by package and class name, so both strings must match the
		// installed package.
		intent.setClassName("com.solsatra.android.ANMP.GloftM4HM", "com.solsatra.android.ANMP.GloftM4HM.PackageUtils.PermissionActivity");
		intent.putExtra("permissionType", permissionType);
		
		activity.startActivityForResult(intent, REQUEST_ACTIVITY_PERMISSIONS);
		return permissionResult;
	}
	
	public static int requestPhonePermission()
	{
		return requestPermission(Manifest.permission.READ_PHONE_STATE);
	}
	
	public static int requestSMSPermission()
	{
		return requestPermission(Manifest.permission.SEND_SMS);
	}

	public static int requestStoragePermission()
	{
		return requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static boolean shouldAsk(String permissionType)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		// Delegates to the platform's rationale check for the attached activity.
		return activity.shouldShowRequestPermissionRationale(permissionType);
	}
	
	public static boolean shouldAskContactsPermission()
	{
		return shouldAsk(Manifest.permission.GET_ACCOUNTS);
	}
	
	public static boolean shouldAskLocationPermission()
	{
		return shouldAsk(Manifest.permission.ACCESS_COARSE_LOCATION);
	}
	
	public static boolean shouldAskMicrophonePermission()
	{
		return shouldAsk(Manifest.permission.RECORD_AUDIO);
	}

	public static boolean shouldAskPhonePermission()
	{
		return shouldAsk(Manifest.permission.READ_PHONE_STATE);
	}

	public static boolean shouldAskSMSPermission()
	{
		return shouldAsk(Manifest.permission.SEND_SMS);
	}

	public static boolean shouldAskStoragePermission()
	{
		return shouldAsk(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static void showMessage(String title, String text)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		// Passes 0 in place of a title resource and no settings actions, unlike showWarning.
		SUtils.showMessage(title, text, 0, R.string.custom_messages_ok, null, null);
	}

	public static void showWarning(String title, String text)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		
		// Passes the warning title, a settings button label and two Settings actions through to
		// SUtils.showMessage.
		SUtils.showMessage(title, text, R.string.custom_warning_title, R.string.custom_messages_settings, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APPLICATION_SETTINGS);
	}
	
	/**
	 * Empty, so the permission state survives reset, pause, resume and destroy; only attach clears
	 * it.
	 */
	public final void reset()
	{
	}

	public final void attach(Activity activity)
	{
		PermissionPlugin.activity = activity;
		
		permissionResult = RESULT_PENDING;
	}

	public final boolean handleResult(int requestCode, int resultCode)
	{
		// Only request code 700 is claimed, and returning false signals that the result does not
		// belong to this plugin.
		if (requestCode == REQUEST_ACTIVITY_PERMISSIONS)
		{
			permissionResult = resultCode;
			
			return true;
		}
		
		return false;
	}

	public final void pause()
	{
	}

	public final void resume()
	{
	}

	public final void destroy()
	{
	}
}
