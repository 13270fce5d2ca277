/*
 * Holds thirty-six int compile-time constants that fill 2130968576 to 2130968611 with no gaps or
 * repeats, laid out as two runs that each rise by one. The run declared first carries the higher
 * values, so numeric order starts at layout11 and wraps to layout1 after layout36. javac inlines
 * each value into the classes that read it, so a change needs them recompiled.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class LayoutRes
{
    /**
     * layout1 to layout10 take the top ten values, 2130968602 to 2130968611, starting one above
     * layout36.
     */
    public static final int layout1 = 2130968602;
    public static final int layout2 = 2130968603;
    public static final int layout3 = 2130968604;
    public static final int layout4 = 2130968605;
    public static final int layout5 = 2130968606;
    public static final int layout6 = 2130968607;
    public static final int layout7 = 2130968608;
    public static final int layout8 = 2130968609;
    public static final int layout9 = 2130968610;
    public static final int layout10 = 2130968611;
    /**
     * layout11 to layout36 take the lowest twenty-six values, 2130968576 to 2130968601; for
     * example, layout20 is 2130968576 plus 9.
     */
    public static final int layout11 = 2130968576;
    public static final int layout12 = 2130968577;
    public static final int layout13 = 2130968578;
    public static final int layout14 = 2130968579;
    public static final int layout15 = 2130968580;
    public static final int layout16 = 2130968581;
    public static final int layout17 = 2130968582;
    public static final int layout18 = 2130968583;
    public static final int layout19 = 2130968584;
    public static final int layout20 = 2130968585;
    public static final int layout21 = 2130968586;
    public static final int layout22 = 2130968587;
    public static final int layout23 = 2130968588;
    public static final int layout24 = 2130968589;
    public static final int layout25 = 2130968590;
    public static final int layout26 = 2130968591;
    public static final int layout27 = 2130968592;
    public static final int layout28 = 2130968593;
    public static final int layout29 = 2130968594;
    public static final int layout30 = 2130968595;
    public static final int layout31 = 2130968596;
    public static final int layout32 = 2130968597;
    public static final int layout33 = 2130968598;
    public static final int layout34 = 2130968599;
    public static final int layout35 = 2130968600;
    public static final int layout36 = 2130968601;
    
    public LayoutRes() {
        super();
    }
}
