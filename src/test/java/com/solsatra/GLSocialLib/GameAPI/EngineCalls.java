package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadows (named in robolectric.properties) that record what the social library hands the
 * engine: one line per nativeGameAPI and nativeInit call.
 */
@Implements(GameAPIAndroidGLSocialLib.class)
public class EngineCalls {
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void nativeGameAPIComplete() {
		calls.add("complete");
	}

	@Implementation
	protected static void nativeGameAPIDidNotComplete(String error) {
		calls.add("failed:" + error);
	}

	@Implementation
	protected static void nativeGameAPICompleteWithData(String data, boolean names, byte[] raw) {
		calls.add("data:" + data);
	}

	@Implementation
	protected static void nativeGameAPISetCanceled() {
		calls.add("canceled");
	}

	@Implementation
	protected static void nativeGameAPINotifyLogout() {
		calls.add("logout");
	}

	@Implementation
	protected static void nativeGameAPIDidPlusOneButton() {
		calls.add("plusone");
	}

	@Implementation
	protected static void nativeInit() {
		calls.add("init:GameAPI");
	}

	@Implements(PlatformAndroid.class)
	public static class Platform {
		@Implementation
		protected static void nativeInit() {
			calls.add("init:Platform");
		}
	}

	@Implements(FacebookAndroidGLSocialLib.class)
	public static class Facebook {
		@Implementation
		protected static void nativeInit() {
			calls.add("init:Facebook");
		}
	}
}
