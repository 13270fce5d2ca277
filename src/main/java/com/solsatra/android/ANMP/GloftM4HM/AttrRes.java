/*
 * Holds eighteen int compile-time constants that fill 2130771968 to 2130771985 with no gaps or
 * repeats, shuffled against the numbers in their names. javac copies each value into every class
 * that reads it, so a change here reaches those classes only after they are recompiled.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class AttrRes
{
    public static final int attr1 = 2130771980;
    public static final int attr2 = 2130771974;
    public static final int attr3 = 2130771972;
    public static final int attr4 = 2130771969;
    public static final int attr5 = 2130771981;
    public static final int attr6 = 2130771985;
    public static final int attr7 = 2130771982;
    public static final int attr8 = 2130771983;
    public static final int attr9 = 2130771975;
    public static final int attr10 = 2130771984;
    public static final int attr11 = 2130771976;
    public static final int attr12 = 2130771977;
    public static final int attr13 = 2130771978;
    /**
     * Smallest value of the set; attr6 holds the largest, 2130771985.
     */
    public static final int attr14 = 2130771968;
    public static final int attr15 = 2130771979;
    public static final int attr16 = 2130771970;
    public static final int attr17 = 2130771973;
    public static final int attr18 = 2130771971;
    
    public AttrRes() {
        super();
    }
}
