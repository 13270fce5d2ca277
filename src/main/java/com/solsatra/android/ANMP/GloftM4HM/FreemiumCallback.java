/*
 * Declares three no-argument callbacks: onExit, playCallback and repeatCallback.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public interface FreemiumCallback {
    void onExit();

    void playCallback();

    void repeatCallback();
}
