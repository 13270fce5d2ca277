// Stand-in for the Facebook SDK's Session: no Facebook login is ever opened, so there is no active
// session to take a login screen's result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
	public static Session getActiveSession() {
		return null;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
