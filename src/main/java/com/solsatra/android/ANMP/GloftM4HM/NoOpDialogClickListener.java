/*
 * Dialog button handler with an empty body, for buttons that need nothing beyond the dialog's own
 * closing.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	NoOpDialogClickListener() {}

	public final void onClick(final DialogInterface dialog, final int which) {}
}
