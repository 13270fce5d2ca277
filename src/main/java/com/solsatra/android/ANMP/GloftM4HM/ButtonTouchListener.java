/*
 * Handles touches on the close button drawn over the video. A press dims the button with a
 * translucent black tint, and moving the finger lightens or dims it again depending on whether the
 * finger is still inside the view. Lifting inside the bounds ends the video overlay:
 * isPlayingVideo is cleared, the web layout returns as the content view, and the page's
 * exitCallback function is called through a javascript: URL.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ButtonTouchListener implements View.OnTouchListener {
    final VideoPlaybackSetup setup;

    ButtonTouchListener(VideoPlaybackSetup videoPlaybackSetup) {
        this.setup = videoPlaybackSetup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            // A black tint at alpha 100 of 255 dims the image as the pressed state.
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                return true;
            // Lifting outside the bounds only clears the tint, so dragging away cancels the close.
            case MotionEvent.ACTION_UP:
                // Touch coordinates are relative to the view, so the bounds are 0 to width and 0
                // to height with both ends counted as inside; on a 140 px button, lifting at x =
                // 140 still closes, while lifting at x = 141 only clears the tint.
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    ((ImageButton) view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                } else {
                    // The flag is cleared before the layout swap, so JsBridge.showVideoOverlay
                    // accepts a new video once the page reacts to the callback.
                    this.setup.bridge.activity.isPlayingVideo = false;
                    this.setup.bridge.activity.setContentView(this.setup.bridge.activity.webLayout);
                    this.setup.bridge.activity.webView.loadUrl("javascript:" + this.setup.exitCallback + "()");
                }
                return true;
            // The tint tracks whether the finger is still over the button.
            case MotionEvent.ACTION_MOVE:
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    ((ImageButton) view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    return true;
                }
                ((ImageButton) view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                return true;
            // Other actions, such as a cancel, return false and leave any tint in place.
            default:
                return false;
        }
    }
}
