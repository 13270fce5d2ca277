package com.solsatra.android.ANMP.GloftM4HM;

import android.view.ViewGroup;

/**
 * Detaches the GPGS button if it has a parent; the layout itself stays in the content view.
 */
final class RemoveImageButtonTask implements Runnable {

	RemoveImageButtonTask() {}

	public final void run() {
		// Checks if the button is not null
		if (MC4.gpgsButton != null) {
			// Get the container that holds the button
			ViewGroup buttonHolder = ( ViewGroup ) MC4.gpgsButton.getParent();

			// Check if the button is attached to a layout
			if( buttonHolder != null ) {
				// Remove the button from the layout 
				buttonHolder.removeView(MC4.gpgsButton); 
			}
		}
	}
}
