/*
 * Holds five int compile-time constants, 2131296256 to 2131296260, each one above the one declared
 * before it.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class IdRes
{
    public static final int id1 = 2131296256;
    public static final int id2 = 2131296257;
    public static final int id3 = 2131296258;
    public static final int id4 = 2131296259;
    public static final int id5 = 2131296260;
    
    public IdRes() {
        super();
    }
}
