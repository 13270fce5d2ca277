/*
 * Builds and shows the info dialog for one index, taking its title, message and button label from
 * the shared info arrays. The dialog is sized from the display's short and long sides. It is
 * stored in a shared field so that the back-key and OK-button listeners can dismiss it.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShowInfoDialogTask implements Runnable {

	final int index;

	ShowInfoDialogTask(final int index) {
		this.index = index;
	}

	public final void run() {
		// Get the display size
		final Point displayRealSize = new Point();
		final WindowManager windowManager = MC4.instance.getWindowManager();
		int displayWidth, displayHeight;
		// Below API 11, the deprecated width and height getters are used instead.
		if (Build.VERSION.SDK_INT >= 11) {
			windowManager.getDefaultDisplay().getSize(displayRealSize);
			displayWidth = displayRealSize.x;
			displayHeight = displayRealSize.y;
		} else {
			Display display = windowManager.getDefaultDisplay();
			displayWidth = display.getWidth();
			displayHeight = display.getHeight();
		}

		// Make the height the long side
		if (displayHeight <= displayWidth) {
			// This swap puts the shorter side in displayWidth; for example, 1920x1080 becomes
			// width 1080 and height 1920.
			int x = displayHeight;
			displayHeight = displayWidth;
			displayWidth = x;
		}

		//Adapt the size of the info dialogs based on the screen size
		double minDialogSizeFraction = 0.8;
		// Narrow screens, 480 or less on the short side, use 95 percent instead of 80.
		if (displayWidth <= 480)
			minDialogSizeFraction = 0.95;

		// For a 1080x1920 display: 1080*0.8 gives 864 and 1920*0.8 gives 1536.
		int shortSide = (int) ((float) displayWidth * minDialogSizeFraction); // shortSide
		int longSide = (int) ((float) displayHeight * minDialogSizeFraction); // longSide

		AlertDialog.Builder infoDialogBuilder = new AlertDialog.Builder(MC4.instance);

		infoDialogBuilder.setTitle(null);
		infoDialogBuilder.setOnKeyListener( new DialogBackKeyListener(this) );
		
		RelativeLayout infoDialogLayout = (RelativeLayout ) LayoutInflater.from(MC4.instance).inflate( R.layout.info_dialog, null, false );
		Button dismissButton = (Button) infoDialogLayout.findViewById( R.id.OkButton );
		dismissButton.setText( MC4.infoButtonLabels[index] );

		TextView textView = (TextView)infoDialogLayout.findViewById( R.id.Title );
		textView.setText(MC4.infoTitles[index]);
		TextView messageTextView = (TextView ) infoDialogLayout.findViewById( R.id.Message );
		
		// Scale the text relative to the dialog's long side
		int relativeTextSize = (int) ((float) longSide * 0.033);
		// With longSide 1536, the text size is 1536*0.033 = 50.688, which is truncated to 50
		// pixels.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, relativeTextSize);
		messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, relativeTextSize);
		
		messageTextView.setText( MC4.infoMessages[index] );
		dismissButton.setOnClickListener( new DialogDismissClickListener(this) );

		infoDialogBuilder.setView( infoDialogLayout );

		MC4.infoDialog = infoDialogBuilder.create();
		// Neither back-cancel nor an outside touch closes the dialog, so only the two listeners
		// dismiss it.
		MC4.infoDialog.setCancelable( false );
		MC4.infoDialog.setCanceledOnTouchOutside(false);
		MC4.infoDialog.show();
		// Width takes the long side and height the short side, which gives a landscape-shaped
		// dialog.
		MC4.infoDialog.getWindow().setLayout(longSide, shortSide);
	}
}
