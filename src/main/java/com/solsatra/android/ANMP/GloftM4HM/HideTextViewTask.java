/*
 * Hides the shared loading layout so that it takes up no space.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.View;

final class HideTextViewTask implements Runnable {

	HideTextViewTask() {}

	public final void run() {
		MC4.activity.loadingLayout.setVisibility(View.GONE);
	}
}
