/*
 * Shows a single-button dialog with fixed canceled title and text. Its button is wired to
 * CancelDialogClickListener, which reads this task's sku when it builds the report Bundle.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.R;

final class ShowPurchaseDialogTask implements Runnable {
    final GMPHelper helper;
    final String sku;
    
    ShowPurchaseDialogTask(final GMPHelper helper, final String sku) {
        this.helper = helper;
        this.sku = sku;
    }
    
    @Override
    public final void run() {
        final IABDialog dialog = IABDialog.createDialog(MC4.getActivityContext(), IABDialog.TYPE_SINGLE_BUTTON, R.string.msgCanceledTitle);
        dialog.setMessage(R.string.msgCanceledText);
        dialog.setButton(1, R.string.lbl_cancel, new CancelDialogClickListener(this, dialog));
        dialog.show();
    }
}
