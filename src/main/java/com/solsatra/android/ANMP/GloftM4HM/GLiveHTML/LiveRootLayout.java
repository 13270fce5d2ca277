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
	
	/**
	 * Runs before the soft keyboard sees the key, so back can close the overlay first.
	 */
	public final boolean dispatchKeyEventPreIme(final KeyEvent keyEvent)
	{
		boolean consumed = true;
		boolean result = false;
		boolean notConsumed = false;
		// For back (4), the down event is always consumed; on release (1) it closes the overlay,
		// or else hides the soft keyboard.
		if(keyEvent.getKeyCode() == 4)
		{
			if(keyEvent.getAction() == 1)
			{
				if(this.activity.overlay.isShowing)
				{
					this.activity.overlay.hide();
					result = consumed;
				}
				else
				{	
					final InputMethodManager inputMethodManager = (InputMethodManager)GLLiveActivity.context.getSystemService("input_method");
					// Returning false lets back propagate when no keyboard was hidden or there is
					// no web view.
					result = notConsumed;
					if(this.activity.webView != null)
					{
						result = notConsumed;
						if(inputMethodManager.hideSoftInputFromWindow(this.activity.webView.getWindowToken(), 0))
						{
							result = true;
						}
					}
				}
			}
			else
			{
				result = consumed;
			}
		}
		else if(keyEvent.getKeyCode() == 5)
		{
			result = true;
		}
		else if(keyEvent.getKeyCode() == 27)
		{
			result = consumed;
		}
		else
		{
			result = super.dispatchKeyEventPreIme(keyEvent);
		}
		return result;
	}
}
