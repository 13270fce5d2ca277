/*
 * Builds the full-screen video overlay on the UI thread after JsBridge.showVideoOverlay. It marks
 * the activity as playing, swaps in a new RelativeLayout holding a VideoView that fills the
 * parent, starts loading the URL and shows a cancelable loading spinner. The spinner is passed to
 * the prepared, error and completion listeners, so whichever one runs can close it. A key listener
 * handles the back key and, when a close bitmap was loaded, a close button is added at the top
 * right. The error, back and close paths all bring back webLayout and call exitCallback in the
 * page.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

final class VideoPlaybackSetup implements Runnable {
    final JsBridge bridge;
    final String videoUrl;
    final Bitmap closeBitmap;
    final String exitCallback;
    final String completionCallback;

    VideoPlaybackSetup(JsBridge jsBridge, String videoUrl, String exitCallback, String completionCallback, Bitmap bitmap) {
        this.bridge = jsBridge;
        this.videoUrl = videoUrl;
        this.exitCallback = exitCallback;
        this.completionCallback = completionCallback;
        this.closeBitmap = bitmap;
    }

    @Override
    public final void run() {
        // Set first, so JsBridge ignores new overlay requests while this one is running.
        this.bridge.activity.isPlayingVideo = true;
        this.bridge.activity.videoLayout = new RelativeLayout(this.bridge.context);
        // The new layout becomes the content view before its children are added. The web layout is
        // kept in the activity so it can be restored later.
        this.bridge.activity.setContentView(this.bridge.activity.videoLayout);
        this.bridge.activity.videoView = new VideoView(this.bridge.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.bridge.activity.videoLayout.addView(this.bridge.activity.videoView, layoutParams);
        // The message is the loading string chosen by languageIndex.
        ProgressDialog spinner = ProgressDialog.show(this.bridge.activity, null, this.bridge.activity.getString(this.bridge.activity.loadingMessageIds[this.bridge.activity.languageIndex]));
        spinner.setCancelable(true);
        // With no media controller, the video has no on-screen play or seek controls.
        this.bridge.activity.videoView.setMediaController(null);
        this.bridge.activity.videoView.setVideoURI(Uri.parse(this.videoUrl));
        // The VideoView takes focus so it receives key events and the back key reaches
        // VideoKeyListener.
        this.bridge.activity.videoView.requestFocus();
        this.bridge.activity.videoView.setOnPreparedListener(new IGPVideoPreparedListener(this, spinner));
        this.bridge.activity.videoView.setOnErrorListener(new IGPVideoErrorListener(this, spinner));
        this.bridge.activity.videoView.setOnCompletionListener(new IGPVideoCompletionListener(this, spinner));
        this.bridge.activity.videoView.setOnKeyListener(new VideoKeyListener(this));
        // Without a bitmap, no close button is added, and the overlay ends only by back, error or
        // completion.
        if (this.closeBitmap != null) {
            // Close button in the top right corner, 70dp square
            ImageButton imageButton = new ImageButton(this.bridge.context);
            imageButton.setImageBitmap(this.closeBitmap);
            // A background color of 0 is fully transparent, so only the bitmap shows.
            imageButton.setBackgroundColor(0);
            imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
            imageButton.setPadding(0, 0, 0, 0);
            // The size is in dip, so it scales with density: at a density of 2.0 the button is
            // 140 px.
            int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0f, this.bridge.activity.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.bridge.activity.videoLayout.addView(imageButton, closeParams);
            imageButton.setOnTouchListener(new ButtonTouchListener(this));
        }
    }
}
