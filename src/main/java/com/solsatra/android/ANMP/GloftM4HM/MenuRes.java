/*
 * Holds two int compile-time constants, 2130903040 and 2130903041.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class MenuRes
{
    public static final int menu1 = 2130903040;
    public static final int menu2 = 2130903041;
    
    public MenuRes() {
        super();
    }
}
