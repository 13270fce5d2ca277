package com.solsatra.android.ANMP.GloftM4HM;

import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Places the GPGS login button at fractions of the shorter screen side.
 */
final class AddImageButtonTask implements Runnable {

	final float topFraction;
	final float leftFraction;
	final boolean clickable;

	AddImageButtonTask(float topFraction, float leftFraction, boolean clickable) {
		this.topFraction = topFraction;
		this.leftFraction = leftFraction;
		this.clickable = clickable;
	}

	public final void run() {
		// Get real display size, including navbar
		Display display = MC4.instance.getWindowManager().getDefaultDisplay();
		Point outputSize = new Point();
		display.getRealSize(outputSize);
		// Sizes use the short side so placement is the same in either orientation.
		int smallSide = Math.min(outputSize.x, outputSize.y);

		// Overlay dimension is used to resize the layout after inflating it
		int buttonSize = Math.round(smallSide * 0.17f); // dimension is relative to smallSide
		// Both offsets scale by the short side; with topFraction 0.5 on 1080 that is a 540px top
		// margin.
		int buttonY = Math.round(smallSide * topFraction);
		int buttonX = Math.round(smallSide * leftFraction);

		// Load the overlay view for the GPGS login button
		MC4.gpgsButtonLayout = (LinearLayout ) LayoutInflater.from(MC4.instance).inflate( R.layout.gpgs_login, null, false );
		// Find the button in the layout to be used to display the content
		MC4.gpgsButton = (ImageButton ) MC4.gpgsButtonLayout.findViewById(R.id.loginButton);
		if( MC4.gpgsButton != null && MC4.gpgsButtonLayout != null){
			MC4.gpgsButton.setOnClickListener( new GpgsLoginClickListener(this));
			// Cast assumes the button's parent in the layout is a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) MC4.gpgsButton.getLayoutParams();
			layoutParams.setMargins(buttonX, buttonY, 0, 0);
			layoutParams.height = buttonSize;
			layoutParams.width = buttonSize;
			MC4.gpgsButton.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(-1,-1);
			MC4.getActivityContext().addContentView(MC4.gpgsButtonLayout, overlayParams);
		}
	}
}
