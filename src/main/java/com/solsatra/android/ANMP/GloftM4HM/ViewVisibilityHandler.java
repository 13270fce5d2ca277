package com.solsatra.android.ANMP.GloftM4HM;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ViewVisibilityHandler extends Handler {
	
	final MC4 owner;
	
	ViewVisibilityHandler(MC4 owner) {
		this.owner = owner;
	}
	
	public final void handleMessage(final Message msg) {
		// what codes: 0 shows the loading view with its gravity, 1 hides it, 2 opens the keyboard.
		switch (msg.what) {
		case 0:
			if (owner.loadingLayout != null) {
				owner.loadingLayout.setGravity(owner.loadingGravity);
				owner.loadingLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			if (owner.loadingLayout != null)
				owner.loadingLayout.setVisibility(View.GONE);
			break;
		case 2:
			owner.openKeyboard();
			break;		
		}
	}
}
