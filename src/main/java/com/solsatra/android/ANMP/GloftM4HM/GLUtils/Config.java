/*
 * Shared constants: a log tag, boolean flags, integer levels from 0 to 8 and four null strings.
 * Interface fields are implicitly public static final, so code that implements or imports this
 * interface reads them directly.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

public interface Config {
    String tag = "MC4";

    boolean firstEnabled = true;
    boolean firstDisabled = false;
    boolean secondDisabled = false;
    boolean thirdDisabled = false;
    boolean secondEnabled = true;

    int levelOne = 1;
    int levelFour = 4;
    int levelFive = 5;
    int levelZero = 0;
    int levelSix = 6;
    int levelSeven = 7;
    int levelTwo = 2;
    int levelEight = 8;
    int levelThree = 3;

    String firstUnset = null;
    String secondUnset = null;
    String thirdUnset = null;
    String fourthUnset = null;
}
