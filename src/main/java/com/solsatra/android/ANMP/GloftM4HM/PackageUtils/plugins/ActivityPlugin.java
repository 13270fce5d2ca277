/*
 * Contract a host activity uses to drive a plugin through its lifecycle; handleResult tells the
 * host whether the plugin claimed an activity result.
 */
package com.solsatra.android.ANMP.GloftM4HM.PackageUtils.plugins;

import android.app.Activity;

public abstract interface ActivityPlugin
{
	public abstract void reset();
	
	public abstract void attach(Activity activity);
	
	public abstract boolean handleResult(int requestCode, int resultCode);
	
	public abstract void pause();
	
	public abstract void resume();
	
	public abstract void destroy();
}
