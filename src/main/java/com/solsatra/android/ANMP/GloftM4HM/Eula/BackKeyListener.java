/*
 * Handles keys on the EULA dialog: a first Back press shows a can't-go-back popup through SUtils,
 * and every key event is passed on unconsumed.
 */
package com.solsatra.android.ANMP.GloftM4HM.Eula;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final EulaDialog dialog;

    BackKeyListener(EulaDialog dialog) {
        this.dialog = dialog;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // ACTION_DOWN with repeat count 0 fires once per press, not again while Back is held or
        // when it is released.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            SUtils.showCantGoBackPopup(300);
        }
        return false;
    }
}
