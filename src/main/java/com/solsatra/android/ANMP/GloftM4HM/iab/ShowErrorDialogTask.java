/*
 * Builds and shows the two-button error dialog from the given title and message resources. The OK
 * button gets ConfirmClickListener and the second button gets ResultClickListener; both read
 * helper and sku from this task.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.R;

final class ShowErrorDialogTask implements Runnable {
	final GMPHelper helper;
	final int titleResId;
	final int messageResId;
	/**
	 * Kept for ConfirmClickListener, which copies it into its report Bundle.
	 */
	final String sku;
    
	ShowErrorDialogTask(final GMPHelper helper, final int titleResId, final int messageResId, final String sku) {
    	this.helper = helper;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.sku = sku;
    }
    
	@Override
    public final void run() {
        final IABDialog dialog = IABDialog.createDialog(MC4.getActivityContext(), IABDialog.TYPE_TWO_BUTTONS, this.titleResId);
        dialog.setMessage(this.messageResId);
        dialog.setButton(0, R.string.ok, new ConfirmClickListener(this, dialog));
        dialog.setButton(2, R.string.lbl_result, new ResultClickListener(this, dialog));
        dialog.show();
    }
}
