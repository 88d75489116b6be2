package com.ibm.rpx.utils;

import com.ibm.rpx.Translator;

/* fake Translator
 *
 * Requires:
 *		Translator
 *
 * Provides:
 *		A fake Translator used by DocGen to determine exported text
 */
class DocGenTranslator extends Translator {
	@Override
	public String translate(String input) {
		String output = "";
		char characters[] = input.toCharArray();
		int charValues[] = new int[characters.length];
		for (int ii = 0; ii < characters.length; ii++) {
			charValues[ii] = characters[ii];
			if (!(charValues[ii] > 31 && charValues[ii] < 128)) {
				output += characters[ii];
			} else {
				output += "!:!" + characters[ii];
			}
		}
		return output;
	}
}
