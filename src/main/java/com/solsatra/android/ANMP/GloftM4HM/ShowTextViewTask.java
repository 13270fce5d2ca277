/*
 * Centers the loading layout's content on both axes and makes it visible; HideTextViewTask
 * reverses the visibility.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.Gravity;
import android.view.View;

final class ShowTextViewTask implements Runnable {

	ShowTextViewTask() {}

	public final void run() {
		MC4.activity.loadingLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		MC4.activity.loadingLayout.setVisibility(View.VISIBLE);
	}
}
