/*
 * Single-method callback that an EulaDialog holds through setListener, with onAccept as its only
 * hook.
 */
package com.solsatra.android.ANMP.GloftM4HM.Eula;

public abstract interface EulaCallback
{
  public abstract void onAccept();
}
