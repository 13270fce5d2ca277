package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device for URLs and the engine: locale, maker and model, firmware, user agent,
 * the per-install vendor id (HDIDFV) and the advertising id with its opt-out status.
 */
public class Device
{
	private static final String PREFS = "DevicePrefs";

	private static String hdidfv = null;

	/** -1 while the advertising id is unknown, 0 when it may be used, 1 when the user opted out. */
	private static int googleAdIdStatus = -1;
	private static String googleAdId = "";

	/**
	 * Reads the advertising id on a worker thread (the id client refuses the UI thread); without
	 * Play services the status stays -1.
	 */
	public static void init()
	{
		final Context context = SUtils.getContext();
		getHDIDFV();
		new Thread(new Runnable() {
			public void run() {
				try {
					Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
					Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
					String id = (String)info.getClass().getMethod("getId").invoke(info);
					boolean limited = (Boolean)info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
					googleAdId = id == null ? "" : id;
					googleAdIdStatus = limited ? 1 : 0;
				} catch (Throwable e) {
					googleAdIdStatus = -1;
				}
			}
		}).start();
	}

	public static String retrieveDeviceCountry()
	{
		return Locale.getDefault().getCountry();
	}

	public static String retrieveDeviceLanguage()
	{
		return Locale.getDefault().getLanguage();
	}

	/** A random id made once and kept in the preferences, so it stays the same for this install. */
	public static synchronized String getHDIDFV()
	{
		if (hdidfv == null) {
			String stored = SUtils.getPreferenceString("HDIDFV", PREFS);
			if (stored.length() == 0) {
				stored = UUID.randomUUID().toString();
				SUtils.setPreference("HDIDFV", stored, PREFS);
			}
			hdidfv = stored;
		}
		return hdidfv;
	}

	public static String getPhoneManufacturer()
	{
		return Build.MANUFACTURER;
	}

	public static String getPhoneModel()
	{
		return Build.MODEL;
	}

	public static String getDeviceFirmware()
	{
		return Build.VERSION.RELEASE;
	}

	public static int getGoogleAdIdStatus()
	{
		return googleAdIdStatus;
	}

	public static String getGoogleAdId()
	{
		return googleAdId;
	}

	/** The system's HTTP user agent, or one built the same way from the build facts. */
	public static String getUserAgent()
	{
		String agent = System.getProperty("http.agent");
		if (agent == null || agent.length() == 0) {
			agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
		}
		return agent;
	}
}
