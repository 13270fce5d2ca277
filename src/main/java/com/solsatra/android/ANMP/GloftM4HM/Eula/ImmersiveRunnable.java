/*
 * Deferred task that reapplies the dialog's hideSystemUi, reaching the dialog through the
 * UiVisibilityListener that posted it.
 */
package com.solsatra.android.ANMP.GloftM4HM.Eula;

final class ImmersiveRunnable implements Runnable {
    final UiVisibilityListener parent;

    ImmersiveRunnable(UiVisibilityListener parent) {
        this.parent = parent;
    }

    public final void run() {
        parent.dialog.hideSystemUi();
    }
}
