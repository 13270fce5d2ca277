package com.solsatra.android.ANMP.GloftM4HM.Eula;

import android.os.Handler;
import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final EulaDialog dialog;

    UiVisibilityListener(EulaDialog dialog) {
        this.dialog = dialog;
    }

    public final void onSystemUiVisibilityChange(int visibility) {
        if (visibility == 0) {
            ImmersiveRunnable immersiveRunnable = new ImmersiveRunnable(this);
            new Handler().postDelayed(immersiveRunnable, 100L);
        }
    }
}
