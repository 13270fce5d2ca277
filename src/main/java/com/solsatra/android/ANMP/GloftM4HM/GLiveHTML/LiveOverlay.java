package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A native panel over the portal page, filled by the page's bridge calls; back closes it.
 */
final class LiveOverlay
{
	final GLLiveActivity activity;
	final TextView panel;
	boolean isShowing;

	LiveOverlay(GLLiveActivity activity)
	{
		this.activity = activity;
		panel = new TextView(activity);
		panel.setBackgroundColor(0xCC000000);
		panel.setTextColor(Color.WHITE);
		panel.setGravity(Gravity.CENTER);
	}

	/** Shows data over extra; tag names what the page asked for and stays on the panel. */
	void show(String tag, String data, String extra)
	{
		panel.setTag(tag);
		panel.setText(extra == null || extra.length() == 0 ? data : data + "\n" + extra);
		if (!isShowing)
		{
			activity.rootLayout.addView(panel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			isShowing = true;
		}
	}

	void hide()
	{
		activity.rootLayout.removeView(panel);
		isShowing = false;
	}
}
