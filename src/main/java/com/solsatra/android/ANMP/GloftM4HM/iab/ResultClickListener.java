/*
 * Handles the second button of the error dialog. It dismisses the dialog, disables GMPUtils,
 * applies the connection handler and waits two seconds. It then refreshes InAppBilling state and
 * picks how to relaunch the current SKU from transactionState and connectionState.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.view.View;

import com.solsatra.android.ANMP.GloftM4HM.utils.GoogleAnalyticsTracker;

final class ResultClickListener implements View.OnClickListener {
    final ShowErrorDialogTask task;
    final IABDialog dialog;
    
    ResultClickListener(final ShowErrorDialogTask task, final IABDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        final GMPUtils instance = GMPUtils.getInstance();
        instance.enabled = false;
        instance.apply(this.task.helper.connectionHandler);
        try {
            // The two-second pause blocks the click thread, and refreshState below runs only after
            // it.
            Thread.sleep(2000L);
        }
        catch (Exception ex) {}
        InAppBilling.refreshState();
        if (InAppBilling.transactionState == 3 || InAppBilling.connectionState != 0)
        {
        	if (InAppBilling.transactionState == 3)
        	{
            	GoogleAnalyticsTracker.trackEvent(
        				"InAppBilling", 
        				"Google Transaction", 
        				"df2v3", 
        				null);
        	}
        	
        	// Example: connectionState 1 launches with 2 even when transactionState is 3;
        	// otherwise connectionState 2 or transactionState 3 launches with 1.
        	if (InAppBilling.connectionState == 1)
        	{
        		task.helper.launch(2, InAppBilling.currentSku);
        	}
        	else
        	if (InAppBilling.transactionState == 3 || InAppBilling.connectionState == 2)
        	{
        		task.helper.launch(1, InAppBilling.currentSku);
        	}
        }
        else
        {
            // connectionState 0 with a transactionState other than 3 goes through the static
            // LaunchActivity instead of the helper.
            GMPHelper.LaunchActivity(2, InAppBilling.currentSku);
        }
    }
}
