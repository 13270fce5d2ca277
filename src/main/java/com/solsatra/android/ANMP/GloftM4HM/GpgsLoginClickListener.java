/*
 * Starts the native multiplayer login when the overlay button is pressed, but only if its creating
 * task marked it clickable.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.View;

final class GpgsLoginClickListener implements View.OnClickListener {

	final AddImageButtonTask buttonTask;

	GpgsLoginClickListener(AddImageButtonTask buttonTask) {
		this.buttonTask = buttonTask;
	}

	public final void onClick(final View v) {
		if (this.buttonTask.clickable) {
			MC4.nativeLoginToMultiplayerUseGPGS();
		}
	}
}
