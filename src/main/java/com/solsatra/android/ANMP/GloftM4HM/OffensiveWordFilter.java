package com.solsatra.android.ANMP.GloftM4HM;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keyboard filter that refuses an edit whose resulting text is a word of the blacklist arrays
 * (MC4.CheckOffensiveWords); any other edit is kept as typed.
 */
final class OffensiveWordFilter implements InputFilter {

	OffensiveWordFilter(MC4 owner) {
	}

	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		return MC4.CheckOffensiveWords(result) ? "" : null;
	}
}
