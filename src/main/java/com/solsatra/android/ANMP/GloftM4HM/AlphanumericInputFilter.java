/*
 * Input filter that accepts an edit only when every inserted character is an ASCII letter, digit,
 * underscore or hyphen.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.text.InputFilter;
import android.text.Spanned;

final class AlphanumericInputFilter implements InputFilter {

	final MC4 owner;

	AlphanumericInputFilter( MC4 owner ) {
		this.owner = owner;
	}

	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		final String validCharacters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_-";

		for (int i = start; i < end; i++) {
			// One bad character, such as the space in "a b", drops the whole insertion, not just
			// that character.
			if (validCharacters.indexOf(source.charAt(i)) == -1)
				return "";
		}
		return null;
	}
}
