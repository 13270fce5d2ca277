/*
 * Keeps the dialog immersive: when the system bars report fully visible, it posts an
 * ImmersiveRunnable that hides them again after 100 ms.
 */
package com.solsatra.android.ANMP.GloftM4HM.Eula;

import android.os.Handler;
import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final EulaDialog dialog;

    UiVisibilityListener(EulaDialog dialog) {
        this.dialog = dialog;
    }

    public final void onSystemUiVisibilityChange(int visibility) {
        // Only a value of exactly 0 triggers this; any flag still set, such as low profile, is
        // ignored.
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            new Handler().postDelayed(new ImmersiveRunnable(this), 100L);
        }
    }
}
