package com.solsatra.android.ANMP.GloftM4HM;

import android.view.ViewGroup;

/**
 * Detaches the info button from its parent; safe to call when it was never added or is already
 * removed.
 */
final class RemoveButtonTask implements Runnable {

	RemoveButtonTask() {}

	public final void run() {
		// Checks if the button is not null
		if (MC4.infoButton != null) {
			// Get the container that holds the button
			ViewGroup buttonHolder = ( ViewGroup ) MC4.infoButton.getParent();

			// Check if the button is attached to a layout
			if( buttonHolder != null ) {
				// Remove the button from the layout 
				buttonHolder.removeView(MC4.infoButton); 
			}
		}
	}
}
