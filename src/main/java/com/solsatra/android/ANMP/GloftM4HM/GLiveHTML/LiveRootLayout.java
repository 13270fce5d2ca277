/*
 * Root layout of the live activity, which sees key events before the input method does. The back
 * release closes the overlay if it is showing, or else tries to hide the web view's soft keyboard.
 * Call and camera keys are consumed. Every other key goes through the normal pre-IME dispatch.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

final class LiveRootLayout extends RelativeLayout
{
	final GLLiveActivity activity;
	
	public LiveRootLayout(GLLiveActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	
	public final boolean dispatchKeyEventPreIme(final KeyEvent keyEvent)
	{
		boolean result = false;
		// For back, the down event is always consumed; on release it closes the overlay,
		// or else hides the soft keyboard.
		if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if(keyEvent.getAction() == KeyEvent.ACTION_UP)
			{
				if(this.activity.overlay.isShowing)
				{
					this.activity.overlay.hide();
					result = true;
				}
				else
				{	
					// The input method service is looked up through the activity's static context,
					// not this view's own context.
					final InputMethodManager inputMethodManager = (InputMethodManager)GLLiveActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					result = false;
					// With no web view there is no window token to hide the keyboard from, so the
					// release stays unconsumed.
					if(this.activity.webView != null)
					{
						result = false;
						// The result is true only when the call reports that the keyboard was
						// hidden; otherwise false lets the back release carry on to normal
						// handling.
						if(inputMethodManager.hideSoftInputFromWindow(this.activity.webView.getWindowToken(), 0))
						{
							result = true;
						}
					}
				}
			}
			else
			{
				result = true;
			}
		}
		else if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_CALL)
		{
			result = true;
		}
		else if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_CAMERA)
		{
			result = true;
		}
		else
		{
			// Keys other than back, call and camera get RelativeLayout's default pre-IME dispatch.
			result = super.dispatchKeyEventPreIme(keyEvent);
		}
		return result;
	}
}
