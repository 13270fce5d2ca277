/*
 * Opens the info dialog for the index its overlay task was built with, setting the open flag
 * before the call.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.View;

final class OverlayButtonClickListener implements View.OnClickListener {

	final OverlayButtonTask overlayTask;

	OverlayButtonClickListener(final OverlayButtonTask overlayTask) {
		this.overlayTask = overlayTask;
	}

	public final void onClick(final View v) {
		MC4.infoDialogOpen = true;
		MC4.showParentInfo(this.overlayTask.index);
	}
}
