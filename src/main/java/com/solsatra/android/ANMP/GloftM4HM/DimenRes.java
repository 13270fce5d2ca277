/*
 * Holds twenty-seven int compile-time constants that together fill 2131361792 to 2131361818 with
 * no gaps or repeats, though only dimen1 and dimen2 sit where name order would put them. javac
 * inlines each one into the classes that read it, so an edit here needs those classes recompiled.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class DimenRes
{
    public static final int dimen1 = 2131361792;
    public static final int dimen2 = 2131361793;
    /**
     * Name order breaks here: dimen3 jumps to 2131361801, while the skipped 2131361794 to
     * 2131361800 belong to dimen12, dimen13, dimen11, dimen8, dimen9, dimen10 and dimen16 in turn.
     */
    public static final int dimen3 = 2131361801;
    public static final int dimen4 = 2131361805;
    public static final int dimen5 = 2131361803;
    public static final int dimen6 = 2131361802;
    public static final int dimen7 = 2131361804;
    public static final int dimen8 = 2131361797;
    public static final int dimen9 = 2131361798;
    public static final int dimen10 = 2131361799;
    public static final int dimen11 = 2131361796;
    public static final int dimen12 = 2131361794;
    public static final int dimen13 = 2131361795;
    public static final int dimen14 = 2131361809;
    public static final int dimen15 = 2131361806;
    public static final int dimen16 = 2131361800;
    public static final int dimen17 = 2131361807;
    public static final int dimen18 = 2131361808;
    public static final int dimen19 = 2131361817;
    public static final int dimen20 = 2131361814;
    public static final int dimen21 = 2131361818;
    public static final int dimen22 = 2131361812;
    public static final int dimen23 = 2131361815;
    public static final int dimen24 = 2131361816;
    public static final int dimen25 = 2131361813;
    public static final int dimen26 = 2131361811;
    public static final int dimen27 = 2131361810;
    
    public DimenRes() {
        super();
    }
}
