/*
 * Handles the OK button of the error dialog. It switches GMPUtils off, applies the helper's
 * connection handler, pauses briefly and dismisses the dialog. It then reports through the same
 * reflective Bundle call that the cancel listener uses, differing only in the last int value.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.os.Bundle;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ShowErrorDialogTask task;
    final IABDialog dialog;
    
    ConfirmClickListener(ShowErrorDialogTask task, final IABDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        final GMPUtils instance = GMPUtils.getInstance();
        // GMPUtils is disabled before the connection handler is applied; ResultClickListener does
        // the same two steps in the same order.
        instance.enabled = false;
        instance.apply(this.task.helper.connectionHandler);
        try {
            // A 100 ms pause on the click thread before the dialog is dismissed; an interrupt only
            // ends the pause early.
            Thread.sleep(100L);
        }
        catch (Exception ex) {}
        this.dialog.dismiss();
        final Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.lookupString(0, 34), 2);
        final byte[] bytes = new String().getBytes();
        bundle.putByteArray(InAppBilling.lookupString(0, 39), (this.task.sku != null) ? this.task.sku.getBytes() : bytes);
        bundle.putByteArray(InAppBilling.lookupString(0, 40), (this.task.sku != null) ? this.task.sku.getBytes() : bytes);
        bundle.putByteArray(InAppBilling.lookupString(0, 44), (InAppBilling.transactionInfo != null) ? InAppBilling.transactionInfo.getBytes() : bytes);
        bundle.putByteArray(InAppBilling.lookupString(0, 41), (InAppBilling.transactionExtra != null) ? InAppBilling.transactionExtra.getBytes() : bytes);
        bundle.putInt(InAppBilling.lookupString(0, 36), 1);
        // Value 1 here, against 3 from the cancel dialog, is the only difference between the two
        // reports.
        bundle.putInt(InAppBilling.lookupString(0, 35), 1);
        try {
            Class.forName(InAppBilling.lookupString(5, 149)).getMethod(InAppBilling.lookupString(0, 160), Bundle.class).invoke(null, bundle);
        }
        catch (Exception ex) {}
    }
}
