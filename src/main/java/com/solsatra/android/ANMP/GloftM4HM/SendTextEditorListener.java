/*
 * Sends the keyboard field's text to native code when an editor action fires, then hides the
 * keyboard.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class SendTextEditorListener implements TextView.OnEditorActionListener {

	final MC4 owner;

	SendTextEditorListener(MC4 owner) {
		this.owner = owner;
	}

	public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
		// if textfield is still open
		if( owner.keyboardEditText.getVisibility() == View.VISIBLE )
		{
			final String inputText = owner.keyboardEditText.getText().toString();
			owner.nativeonEditorAction(inputText);
			owner.hideKeyboard();
			return true;
		}
		// Returning false when the field is hidden leaves the action unconsumed, so the default
		// handling applies.
		return false;
	}
}
