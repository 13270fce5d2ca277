/*
 * Holds six int compile-time constants whose values run without gaps from 2131230720 to
 * 2131230725, with anim4, not anim6, holding the top one.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class AnimRes
{
    public static final int anim1 = 2131230720;
    public static final int anim2 = 2131230721;
    public static final int anim3 = 2131230722;
    public static final int anim4 = 2131230725;
    public static final int anim5 = 2131230723;
    public static final int anim6 = 2131230724;
    
    public AnimRes() {
        super();
    }
}
