/*
 * Text field for keyboard input that consumes most hardware keys but lets the volume keys fall
 * through. On back, or when the input method asks to hide, it closes the keyboard through its
 * owner.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

final class InputEditText extends EditText {

	final MC4 owner;

	InputEditText(final MC4 owner, final Context context) {
		super( context );
		this.owner = owner;
	}

	/**
	 * Returning false lets the volume keys pass through to the system.
	 */
	public final boolean onKeyDown(int keyCode, final KeyEvent event) {
		boolean result = false;
		
		// Any other key gets the default handling, and true is returned regardless of what that
		// handling reported.
		if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
			super.onKeyDown(keyCode, event);
			result = true;
		}
		
		return result;
	}

	// 'back' closes the keyboard before the IME handles it
	public final boolean onKeyPreIme(int keyCode, final KeyEvent event) {
		boolean res = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.hideKeyboard();
			// The shared flag lets other code tell that back closed the keyboard.
			MC4.keyboardClosedByBack = true;

			res = true;
		}

		return res;
	}

	public final boolean onKeyUp(int keyCode, final KeyEvent event) {
		boolean result = false;
		
		if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
			super.onKeyUp(keyCode, event);
			result = true;
		}
		
		return result;
	}

	public final boolean onPrivateIMECommand(final String action, final Bundle data) {
		// Matching on the suffix means any command name ending this way closes the keyboard, and
		// the command still reaches the default handler.
		if (action.endsWith("hideSoftInputView"))
			owner.hideKeyboard();
		return super.onPrivateIMECommand(action, data);
	}
}
