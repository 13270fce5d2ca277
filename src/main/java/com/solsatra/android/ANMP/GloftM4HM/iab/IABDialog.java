/*
 * Builds a titled purchase dialog from the iab_dialog layout: the constructor hides the buttons
 * the type doesn't use, then callers fill in the message and set each shown button's text and
 * listener by index.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM4HM.R;

/**
 * The purchase dialogs: a title, a message and one button (index 1) or two (0 and 2).
 */
public final class IABDialog extends Dialog {
	public static final int TYPE_SINGLE_BUTTON = 1;
	public static final int TYPE_TWO_BUTTONS = 2;

	private final Button[] buttons;

	private IABDialog(Context context, int type, int titleResId) {
		super(context);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iab_dialog);
		((TextView) findViewById(R.id.iab_title)).setText(titleResId);
		buttons = new Button[] {(Button) findViewById(R.id.iab_button0), (Button) findViewById(R.id.iab_button1),
				(Button) findViewById(R.id.iab_button2)};
		// A button is visible when both sides agree: for type 1, only index 1; for any other type,
		// indexes 0 and 2.
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setVisibility((type == TYPE_SINGLE_BUTTON) == (i == 1) ? View.VISIBLE : View.GONE);
	}

	public static IABDialog createDialog(Context context, int type, int titleResId) {
		return new IABDialog(context, type, titleResId);
	}

	public void setMessage(int resId) {
		((TextView) findViewById(R.id.iab_message)).setText(resId);
	}

	/**
	 * Index must be 0 to 2.
	 */
	public void setButton(int index, int textResId, View.OnClickListener listener) {
		buttons[index].setText(textResId);
		buttons[index].setOnClickListener(listener);
	}
}
