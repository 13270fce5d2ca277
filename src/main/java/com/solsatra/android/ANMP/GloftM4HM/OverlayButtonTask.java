package com.solsatra.android.ANMP.GloftM4HM;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Inflates the info overlay and adds it on top of the activity content; must run on the UI thread
 * since it touches views.
 */
final class OverlayButtonTask implements Runnable {

	final int index;

	OverlayButtonTask(final int index) {
		this.index = index;
	}

	public final void run() {

		// Load the overlay layout for the button
		MC4.infoButtonLayout = (LinearLayout ) LayoutInflater.from(MC4.instance).inflate( R.layout.info_button, null, false );
		// Find the button in the layout to be used to display the content
		MC4.infoButton = (Button ) MC4.infoButtonLayout.findViewById( R.id.infoButton );

		// Both lookups can fail, in which case no overlay is shown and the fields keep whatever
		// was assigned.
		if( MC4.infoButton !=null && MC4.infoButtonLayout!=null )
		{
			// Set the text of the button to the title at the given index
			MC4.infoButton.setText(MC4.infoTitles[index]);

			// Attach a new Listener to the button which executes some code when the button is pressed
			MC4.infoButton.setOnClickListener( new OverlayButtonClickListener(this) );

			// -1 is MATCH_PARENT, so the overlay spans the whole content area and gravity places
			// the button inside it.
			ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(-1,-1);
			MC4.getActivityContext().addContentView(MC4.infoButtonLayout, overlayParams);

			// Gravity and padding go on the layout after it is attached, pinning the button 15px
			// in from the bottom-right corner.
			MC4.infoButtonLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			MC4.infoButtonLayout.setPadding(0, 0, 15, 15);
		}
	}
}
