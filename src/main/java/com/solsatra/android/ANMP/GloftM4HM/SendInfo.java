package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SendInfo
{
	public static Context appContext = null;

	/**
	 * Must run before any method that touches preferences or packages, since those use appContext
	 * without a null check. The native initMethods is called only after the context is set.
	 */
	public static void setContext(Context context)
	{
		appContext = context;
		initMethods();
	}

	public static native void initMethods();

    /* Generates random number in case it doesn't extract any ID from the device on which the app is running */
    private static String generateRandomNumber()
    {
        int i;
        int random;
        byte[] chars = new byte[16];
        // An ID already saved by this app or another com.solsatra app wins, so every app on the
        // device reports the same GLDID. A new one is made only when none exists.
        String randNumber = getRandomFromOtherApps();
        if (randNumber.equals("")) {
            Random generator = new Random(System.currentTimeMillis());

            for (i = 0; i < 16; i++) {
                // nextInt() % 16 lies in -15..15, and negating it gives 0..15. Values 0-9 map to
                // '0'-'9' and 10-15 to 'A'-'F', so the ID is 16 uppercase hex characters.
                random = generator.nextInt() % 16;
                if (random < 0)
                    random = -random;

                if (random < 10)
                    chars[i] = (byte) (0x30 + random);
                else
                    chars[i] = (byte) (0x41 + random - 10);
            }
            randNumber = new String(chars);
            // Saved under GLU/GLDID so later calls, and other apps scanning this file, find it
            // instead of generating again.
            savePreference("GLU", "GLDID", randNumber);
        }
        return randNumber;
    }

    /* Always returns an empty string */
	public static String getAndroidID() {
		return "";
	}

    /* Gets hardware information : IMEI, Serial, Serial number and CPU Serial in this order
        If any of these are not extracted, generates random ID*/
	private static String getAndroidIndentification() {
		// Tried in order IMEI, serial, serial number, CPU serial, random. The first three always
		// return null here, so the result comes from /proc/cpuinfo or the random path.
		String result = getIMEI();
		if (result == null) {
			result = getSerial();
			if (result == null) {
				result = getSerialNo();
				if (result == null) {
					result = getCPUSerial();
					if (result == null)
						result = generateRandomNumber();
				}
			}
		}
		return result;
	}

	public static int getDeviceNumberAPI()
	{
		return Build.VERSION.SDK_INT;
	}

    /* Get CPU Serial ID*/
	public static String getCPUSerial() {
		Process process = null;
		try {
			String[] cmd = {"/system/bin/cat", "/proc/cpuinfo"};
			ProcessBuilder pb = new ProcessBuilder(cmd);

			process = pb.start();

			InputStream in = process.getInputStream();
			byte[] re = new byte[1024];
			// Each 1024-byte chunk is parsed on its own, so the "Serial" line must fall within a
			// single read to be found.
			int count;
			while ((count = in.read(re)) != -1) {
				// Splitting on both newline and colon puts a key and its value in adjacent
				// entries, e.g. "Serial\t\t: 00ab" gives "Serial\t\t" then " 00ab".
				String words[] = new String(re, 0, count).split("\n|:");
				for (int i = 0; i < words.length; i++) {
					if (words[i].trim().equals("Serial")) {
						// A serial made only of zeros and spaces is skipped, so "0000000000000000"
						// does not count as an ID.
						if (words[i+1] != null && !words[i+1].replace("0", "").trim().equals("")) {
							return words[++i];
						}
					}
				}
			}
			in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Also closes the process's streams.
			if (process != null)
				process.destroy();
		}
		return null;
	}

	public static String getGLDID() {

		return getAndroidIndentification();
	}

    /* The GLUID is composed of 4 IDs derived from the thread and process IDs, random numbers and the system build time,
        stored in the preferences on first use
        */
	public static long[] getGLUID()
	{
		long[] id = new long[4];
		id[0] = getPreferenceLong("GLU", "GLUIDA", -1);
		id[1] = getPreferenceLong("GLU", "GLUIDB", -1);
		id[2] = getPreferenceLong("GLU", "GLUIDC", -1);
		id[3] = getPreferenceLong("GLU", "GLUIDD", -1);
		// Only the first slot is checked, and all four are written together. A stored first value
		// is taken to mean the other three were stored too.
		if (id[0] == -1) {
			// Thread ID minus the process ID modulo 124
			id[0] = android.os.Process.myTid() - android.os.Process.myPid() % 124;
			if (id[0] < 0) {
				id[0] = -id[0];
			}
			// Random values, the last one mixed with the system build time
			Random generator = new Random(System.currentTimeMillis());
			id[1] = generator.nextInt() - generator.nextInt() / 2;
			if (id[1] < 0)
				id[1] = -id[1];
			id[2] = generator.nextInt() * 2 / 3 + generator.nextInt() / 3;
			if (id[2] < 0)
				id[2] = -id[2];
			id[3] = (long) (Build.TIME % generator.nextInt() * 0.5 + generator.nextInt() * 0.5);
			if (id[3] < 0)
				id[3] = -id[3];
			savePreference("GLU", "GLUIDA", id[0]);
			savePreference("GLU", "GLUIDB", id[1]);
			savePreference("GLU", "GLUIDC", id[2]);
			savePreference("GLU", "GLUIDD", id[3]);
		}
		return id;
	}

    /* Same idea as getGLUID but for x86 */
	public static int[] getGLUIDX86()
	{
		int[] id = new int[4];
		// Uses the same preference keys as getGLUID but reads them as ints.
		id[0] = getPreferenceInt("GLU", "GLUIDA", -1);
		id[1] = getPreferenceInt("GLU", "GLUIDB", -1);
		id[2] = getPreferenceInt("GLU", "GLUIDC", -1);
		id[3] = getPreferenceInt("GLU", "GLUIDD", -1);
		if (id[0] == -1) {
			// Thread ID minus the process ID modulo 124
			id[0] = android.os.Process.myTid() - android.os.Process.myPid() % 124;
			if (id[0] < 0) {
				id[0] = -id[0];
			}
			// Random values, the last one mixed with the system build time
			Random generator = new Random(System.currentTimeMillis());
			id[1] = generator.nextInt() - generator.nextInt() / 2;
			if (id[1] < 0)
				id[1] = -id[1];
			id[2] = generator.nextInt() * 2 / 3 + generator.nextInt() / 3;
			if (id[2] < 0)
				id[2] = -id[2];
			id[3] = (int) (Build.TIME % generator.nextInt() * 0.5 + generator.nextInt() * 0.5);
			if (id[3] < 0)
				id[3] = -id[3];
			savePreference("GLU", "GLUIDA", id[0]);
			savePreference("GLU", "GLUIDB", id[1]);
			savePreference("GLU", "GLUIDC", id[2]);
			savePreference("GLU", "GLUIDD", id[3]);
		}
		return id;
	}

    /* The IMEI is not read; always returns null */
	public static String getIMEI() {
		return null;
	}

    /* Gets int from byte array */
	public static int getInt(byte[]buf, int offset) {
		// Big-endian read of four bytes from offset. Bytes 01 02 03 04 give 0x01020304. The caller
		// must ensure offset + 3 is within buf.
		return (0xFF & buf[offset] + 0) << 24
			| (0xFF & buf[offset + 1]) << 16
			| (0xFF & buf[offset + 2]) << 8
			| (0xFF & buf[offset + 3]);
	}

    /* Gets the country code based on the phone SIM info, if not available, falls back to locale */
	public static String getLocaleCountry() {
		if(appContext != null) {
			try {
				// The SIM's ISO country code is preferred. A null or empty value, or any
				// exception, falls back to the default locale's country.
				String mcc = ((TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
				if(mcc != null && !mcc.isEmpty())
					return mcc;
				mcc = Locale.getDefault().getCountry();
				if(mcc != null)
					return mcc;

			} catch (Exception ex) {
			}
			String mcc = Locale.getDefault().getCountry();
			if(mcc != null)
				return mcc;
		}

		// Returned only when no context has been set.
		return "";
	}

    /* Gets device language */
	public static String getLocaleLanguage() {
		// The language comes from the locale alone, yet an empty string is still returned until
		// setContext has run.
		if(appContext != null) {
			return Locale.getDefault().getLanguage();
		}

		return "";
	}

    /* The MAC address is not read; always returns an empty string */
	public static String getMacAddress() {
		return "";
	}

    /* Gets device manufacturer and model */
	public static String getManufacturerModel() {
		String manModel = Build.MANUFACTURER + "_" + Build.MODEL;
		return manModel;

	}

    /* Returns 1 on x86 devices running API 21 or later, else 0 */
	public static int getManufacturerX86() {
		// Both conditions are required. An x86 ABI on API 20 or lower reports 0.
		return Build.VERSION.SDK_INT >= 21 && Build.CPU_ABI.contains("x86") ? 1 : 0;
	}

	private static ArrayList<String> getPackages() {
		PackageManager pm = appContext.getPackageManager();
		ArrayList<String> pac_names = new ArrayList<String>();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			// Packages without a versionName are skipped. Only packages whose names start with
			// com.solsatra are kept.
			if (p.versionName == null) {
				continue ;
			}
			String name = p.packageName;
			if (name.startsWith("com.solsatra")) {
				pac_names.add(name);
			}
		}
		return pac_names;
	}

	public static String getPhoneCarrier() {
		String result = "";
		try {
			if (appContext != null) {
				TelephonyManager tm = ((TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE));
				return tm.getSimOperator();
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static String getSDFolder()
	{
		String sdcard_path = SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
		// When no SDFolder preference is stored, a fixed default path under /sdcard is used.
		if(sdcard_path.isEmpty())
			sdcard_path = "/sdcard/gameloft/games/GloftM4HM";
		return sdcard_path;
	}

	public static String getSaveFolder()
	{
		// Stays empty if the context is missing or getFilesDir fails.
		String save_path = "";
		try {
			save_path = appContext.getFilesDir().toString();
		}
		catch(Exception e){}
		return save_path;
	}

    /* Gets the GLDID saved by this app, or else by other installed com.solsatra apps */
    private static String getRandomFromOtherApps() {
        ArrayList<String> packageNames = getPackages();
        int currentversion = Build.VERSION.SDK_INT;
        // On Android N and later MODE_WORLD_READABLE is rejected, so only MODE_PRIVATE is used
        // there. The returned preferences are not kept. The call only opens the file before
        // reading.
        if (currentversion >= Build.VERSION_CODES.N) {
            appContext.getSharedPreferences("GLU", Context.MODE_PRIVATE);
        }
        else {
            appContext.getSharedPreferences("GLU", Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
        }
        String randNumber = getPreferenceString("GLU", "GLDID", "");
        if (randNumber.equals("")) {
            // The value from another app is copied into this app's own file, so the next lookup
            // hits the first branch.
            randNumber = getSavedInOtherPreferences("GLU", packageNames, "GLDID");
            if (!randNumber.equals("")) {
                savePreference("GLU", "GLDID", randNumber);
            }
            else {
                randNumber = "";
            }
        }
        return randNumber;
    }

	private static String getSavedInOtherPreferences(String prefFile, ArrayList<String> packageNames, String option) {
		String result = "";
		int size = packageNames.size();
		for (int i = 0; i < size; i++) {
			try {
				// Packages are tried in list order, and the search stops at the first non-empty
				// value. If one package cannot be opened, the error is logged and the next one is
				// tried.
				Context pac_context = appContext.createPackageContext(packageNames.get(i), Context.CONTEXT_IGNORE_SECURITY);
				SharedPreferences sp;
				int currentversion = Build.VERSION.SDK_INT;
				if (currentversion >= Build.VERSION_CODES.N) {
					sp = pac_context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
				}
				else {
					sp = pac_context.getSharedPreferences(prefFile, Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
				}
				result = sp.getString(option, "");
				if (!result.equals("")) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
    /**
     * The device serial is not read; always returns null.
     */
    public static String getSerial() {
        return null;
    }
    /* The SIM serial is not read; always returns null */
    public static String getSerialNo() {
        return null;
    }
	private static int getPreferenceInt(String preferences, String option, int defaultValue) {
		SharedPreferences sp;
		int currentversion = Build.VERSION.SDK_INT;
		if (currentversion >= Build.VERSION_CODES.N) {
			sp = appContext.getSharedPreferences(preferences, Context.MODE_PRIVATE);
		}
		else {
			sp = appContext.getSharedPreferences(preferences, Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
		}
		return sp.getInt(option,defaultValue);
	}
	private static long getPreferenceLong(String preferences, String option, long defaultValue) {
		SharedPreferences sp;
		int currentversion = Build.VERSION.SDK_INT;
		if (currentversion >= Build.VERSION_CODES.N) {
			sp = appContext.getSharedPreferences(preferences, Context.MODE_PRIVATE);
		}
		else {
			sp = appContext.getSharedPreferences(preferences, Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
		}
		return sp.getLong(option, defaultValue);
	}

	private static String getPreferenceString(String preferences, String option, String defaultValue) {
		SharedPreferences sp;
		int currentversion = Build.VERSION.SDK_INT;
		if (currentversion >= Build.VERSION_CODES.N) {
			sp = appContext.getSharedPreferences(preferences, Context.MODE_PRIVATE);
		}
		else {
			sp = appContext.getSharedPreferences(preferences, Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
		}
		return sp.getString(option, defaultValue);
	}
	/**
	 * Only String, Integer, Boolean and Long values are stored. Any other type commits an
	 * unchanged editor.
	 */
	private static void savePreference(String preferences, String option, Object value) {
		SharedPreferences sp;
		int currentversion = Build.VERSION.SDK_INT;
		if (currentversion >= Build.VERSION_CODES.N) {
			sp = appContext.getSharedPreferences(preferences,Context.MODE_PRIVATE);
		}
		else {
			sp = appContext.getSharedPreferences(preferences,Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
		}
		SharedPreferences.Editor editor = sp.edit();
		if(value instanceof String)
			editor.putString(option, (String)value);
		else if(value instanceof Integer)
			editor.putInt(option, (Integer)value);
		else if(value instanceof Boolean)
			editor.putBoolean(option, (Boolean)value);
		else if(value instanceof Long)
			editor.putLong(option, (Long)value);
		// commit writes synchronously, so the value is on disk before the method returns.
		editor.commit();
	}
}
