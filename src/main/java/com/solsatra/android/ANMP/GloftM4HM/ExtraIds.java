/*
 * Holds two fixed integer identifiers with consecutive values, shared as constants.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class ExtraIds {
  public final static int extra1 = 2131034112;
  public final static int extra2 = 2131034113;
}
