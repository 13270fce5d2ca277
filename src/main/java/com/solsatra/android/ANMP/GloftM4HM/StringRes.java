/*
 * Holds eighty-five int compile-time constants that fill 2131427328 to 2131427412 with no gaps or
 * repeats. The numbers in the names follow no numeric order, so finding the constant for a given
 * value means scanning the whole list. Each is a static final int with a literal initializer,
 * which javac inlines into the classes that read it and which may serve as a switch case label.
 * Changing one therefore needs every class that reads it recompiled.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class StringRes
{
    /**
     * string1 sits mid-range at 2131427343, between string82 (2131427342) and string83
     * (2131427344).
     */
    public static final int string1 = 2131427343;
    public static final int string2 = 2131427347;
    public static final int string3 = 2131427349;
    public static final int string4 = 2131427350;
    public static final int string5 = 2131427348;
    /**
     * string6 holds the smallest value, 2131427328; numerically it is followed by string11,
     * string10 and string7 to string9 at 2131427329 to 2131427333.
     */
    public static final int string6 = 2131427328;
    public static final int string7 = 2131427331;
    public static final int string8 = 2131427332;
    public static final int string9 = 2131427333;
    public static final int string10 = 2131427330;
    public static final int string11 = 2131427329;
    public static final int string12 = 2131427371;
    /**
     * string13 to string15 form one of the few rising runs, 2131427378 to 2131427380.
     */
    public static final int string13 = 2131427378;
    public static final int string14 = 2131427379;
    public static final int string15 = 2131427380;
    public static final int string16 = 2131427375;
    public static final int string17 = 2131427388;
    public static final int string18 = 2131427369;
    public static final int string19 = 2131427377;
    public static final int string20 = 2131427367;
    public static final int string21 = 2131427366;
    public static final int string22 = 2131427370;
    public static final int string23 = 2131427368;
    public static final int string24 = 2131427365;
    public static final int string25 = 2131427390;
    public static final int string26 = 2131427391;
    public static final int string27 = 2131427360;
    public static final int string28 = 2131427396;
    public static final int string29 = 2131427407;
    public static final int string30 = 2131427401;
    public static final int string31 = 2131427397;
    /**
     * string32 and string33 hold 2131427411 and 2131427412, the two largest values.
     */
    public static final int string32 = 2131427411;
    public static final int string33 = 2131427412;
    public static final int string34 = 2131427382;
    public static final int string35 = 2131427389;
    public static final int string36 = 2131427392;
    public static final int string37 = 2131427394;
    public static final int string38 = 2131427393;
    public static final int string39 = 2131427395;
    public static final int string40 = 2131427381;
    public static final int string41 = 2131427373;
    public static final int string42 = 2131427372;
    public static final int string43 = 2131427376;
    public static final int string44 = 2131427385;
    public static final int string45 = 2131427383;
    public static final int string46 = 2131427384;
    public static final int string47 = 2131427374;
    public static final int string48 = 2131427387;
    public static final int string49 = 2131427386;
    public static final int string50 = 2131427398;
    public static final int string51 = 2131427405;
    public static final int string52 = 2131427403;
    public static final int string53 = 2131427402;
    public static final int string54 = 2131427408;
    public static final int string55 = 2131427404;
    public static final int string56 = 2131427400;
    public static final int string57 = 2131427399;
    public static final int string58 = 2131427409;
    public static final int string59 = 2131427406;
    public static final int string60 = 2131427410;
    /**
     * string61 to string64 mix order: string61 is 2131427358, while string62 to string64 are
     * 2131427355 to 2131427357, just below it.
     */
    public static final int string61 = 2131427358;
    public static final int string62 = 2131427355;
    public static final int string63 = 2131427356;
    public static final int string64 = 2131427357;
    public static final int string65 = 2131427361;
    public static final int string66 = 2131427359;
    public static final int string67 = 2131427364;
    public static final int string68 = 2131427363;
    public static final int string69 = 2131427362;
    public static final int string70 = 2131427354;
    public static final int string71 = 2131427353;
    /**
     * string72 to string78 cover 2131427334 to 2131427340, with last three digits in the order
     * 334, 340, 337, 338, 339, 336, 335, which fills the gap after string9.
     */
    public static final int string72 = 2131427334;
    public static final int string73 = 2131427340;
    public static final int string74 = 2131427337;
    public static final int string75 = 2131427338;
    public static final int string76 = 2131427339;
    public static final int string77 = 2131427336;
    public static final int string78 = 2131427335;
    public static final int string79 = 2131427352;
    public static final int string80 = 2131427351;
    /**
     * string81 to string85 hold 2131427341, 2131427342 and 2131427344 to 2131427346, skipping
     * 2131427343, which belongs to string1.
     */
    public static final int string81 = 2131427341;
    public static final int string82 = 2131427342;
    public static final int string83 = 2131427344;
    public static final int string84 = 2131427345;
    public static final int string85 = 2131427346;
    
    /**
     * All members are static and the class is final, so an instance carries no state; the
     * constructor only runs Object's.
     */
    public StringRes() {
        super();
    }
}
