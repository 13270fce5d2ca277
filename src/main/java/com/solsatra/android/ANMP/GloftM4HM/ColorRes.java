/*
 * Holds seven int compile-time constants, 2131099648 to 2131099654, each exactly one above the one
 * declared before it, which javac inlines into the classes that read them.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class ColorRes
{
    public static final int color1 = 2131099648;
    public static final int color2 = 2131099649;
    public static final int color3 = 2131099650;
    public static final int color4 = 2131099651;
    public static final int color5 = 2131099652;
    public static final int color6 = 2131099653;
    public static final int color7 = 2131099654;
    
    public ColorRes() {
        super();
    }
}
