/*
 * Holds 42 integer constants that together fill one contiguous block, from 2131492864 to
 * 2131492905, with each value used exactly once. The constant names are numbered in an order that
 * differs from the value order, so no name can be worked out from a value, or a value from a name,
 * by arithmetic.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class LayoutIds {
  /**
   * This is the lowest value in the block, and adding 41 gives the highest, 2131492905 in
   * layoutId18, which matches the count of 42 constants.
   */
  public final static int layoutId1 = 2131492864;
  public final static int layoutId2 = 2131492871;
  public final static int layoutId3 = 2131492885;
  public final static int layoutId4 = 2131492888;
  public final static int layoutId5 = 2131492889;
  public final static int layoutId6 = 2131492890;
  public final static int layoutId7 = 2131492891;
  /**
   * From here on, the value order breaks away from the name order: layoutId8 is 2131492899, which
   * is above layoutId9 at 2131492894.
   */
  public final static int layoutId8 = 2131492899;
  public final static int layoutId9 = 2131492894;
  public final static int layoutId10 = 2131492900;
  public final static int layoutId11 = 2131492896;
  public final static int layoutId12 = 2131492895;
  public final static int layoutId13 = 2131492898;
  public final static int layoutId14 = 2131492901;
  public final static int layoutId15 = 2131492902;
  public final static int layoutId16 = 2131492897;
  public final static int layoutId17 = 2131492904;
  public final static int layoutId18 = 2131492905;
  public final static int layoutId19 = 2131492892;
  public final static int layoutId20 = 2131492893;
  public final static int layoutId21 = 2131492903;
  public final static int layoutId22 = 2131492886;
  public final static int layoutId23 = 2131492887;
  public final static int layoutId24 = 2131492874;
  /**
   * layoutId25 takes 2131492865, the second value in the block, so names late in the list also
   * fill slots low in the range.
   */
  public final static int layoutId25 = 2131492865;
  public final static int layoutId26 = 2131492877;
  public final static int layoutId27 = 2131492876;
  public final static int layoutId28 = 2131492873;
  public final static int layoutId29 = 2131492875;
  public final static int layoutId30 = 2131492878;
  public final static int layoutId31 = 2131492881;
  public final static int layoutId32 = 2131492879;
  public final static int layoutId33 = 2131492880;
  public final static int layoutId34 = 2131492866;
  public final static int layoutId35 = 2131492883;
  public final static int layoutId36 = 2131492884;
  public final static int layoutId37 = 2131492882;
  public final static int layoutId38 = 2131492867;
  public final static int layoutId39 = 2131492869;
  public final static int layoutId40 = 2131492872;
  public final static int layoutId41 = 2131492868;
  public final static int layoutId42 = 2131492870;
}
