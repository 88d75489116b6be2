package com.ibm.rpx.utils;

import com.ibm.rpx.Handler;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*  class StringUtil
 * 
 *  Provides:
 *      Various static methods used process and translate java strings
 */
public final class StringUtil {
	// unicode character used to mark variables in strings
	public final static char PRIVATE_CHAR_1 = '\uf001';
	private final static String PRIVATE_CHAR_1_STRING = "\uf001";

	// unicode character used to mark alternative variables in strings
	public final static char PRIVATE_CHAR_2 = '\uf002';
	private final static String PRIVATE_CHAR_2_STRING = "\uf002";

	// Special regular expression characters
	private static final String SPECIAL_REGEX_CHARS = "{[$.\\()*+?|^";

	// hex characters
	private static final String HEX_DIGITS = "0123456789ABCDEF";

	/*
	 * returns the number of words in the text
	 */
	public static int countWords(String text) {
		return text.split("\\s+").length;
	}

	/*
	 * replaces all occurrences of PRIVATE_CHAR_1 with the first element in
	 * valToInsert returns new text
	 */
	public static String insertVarVals(String text, ArrayList<String> valToInsert) {
		// replace all occurrences of the PRIVATE_CHAR_1
		// with an element from valToInsert
		while (text.indexOf(PRIVATE_CHAR_1) != -1) {
			text = text.replaceFirst(PRIVATE_CHAR_1_STRING, valToInsert.remove(0));
		}
		return text;
	}

	/*
	 * replaces all occurrences of PRIVATE_CHAR_2 and PRIVATE_CHAR_1 with the
	 * first element in val2ToInsert and valToInsert, wrapped in the given
	 * borders; returns new text
	 */
	public static String insertVarVals(String text, ArrayList<String> valToInsert, String leftBorder, String rightBorder,
			ArrayList<String> val2ToInsert, String leftBorder2, String rightBorder2) {

		// replace all occurrences of the PRIVATE_CHAR_2
		// with an element from val2ToInsert
		if ((val2ToInsert != null) && (leftBorder2 != null) && (rightBorder2 != null)) {
			while (text.indexOf(PRIVATE_CHAR_2) != -1) {
				text = text.replaceFirst(PRIVATE_CHAR_2_STRING, leftBorder2 + val2ToInsert.remove(0) + rightBorder2);
			}
		}
		// replace all occurrences of the PRIVATE_CHAR_1
		// with an element from valToInsert
		if ((valToInsert == null) || (leftBorder == null) || (rightBorder == null)) {
			return text;
		}
		while (text.indexOf(PRIVATE_CHAR_1) != -1) {
			text = text.replaceFirst(PRIVATE_CHAR_1_STRING, leftBorder + valToInsert.remove(0) + rightBorder);
		}
		return text;
	}

	/*
	 * For each part matching a regular expression, it replaces all occurrences
	 * in the string with PRIVATE_CHAR_1 and adds the replaced text to a
	 * (parallel) array list
	 */
	public static String extractVarVals(String text, Pattern varString, ArrayList<String> valToExtract) {
		return extractVarVals(text, varString, null, valToExtract, null);
	}

	public static String extractVarVals(String text, Pattern varString, Pattern var2String, ArrayList<String> valToExtract,
			ArrayList<String> val2ToExtract) {
		/*
		 * for each part matching the varString pattern in text, replace the
		 * part with PRIVATE_CHAR_1 as long as there are still matches for
		 * varString, store the matching part starting with the first match
		 */
		if ((varString != null) && (valToExtract != null)) {
			Matcher m = varString.matcher(text);
			while (m.find()) {
				String currentMatch = m.group();
				text = text.replaceFirst(escapeRegExChars(currentMatch), PRIVATE_CHAR_1_STRING);
				valToExtract.add(escapeRegExChars(currentMatch));
			}
		}
		/*
		 * for each part matching the var2String pattern in text, replace the
		 * part with PRIVATE_CHAR_2 as long as there are still matches for
		 * var2String, store the matching part starting with the first match in
		 * val2ToExtract
		 */
		if ((var2String != null) && (val2ToExtract != null)) {
			Matcher m = var2String.matcher(text);
			while (m.find()) {
				String currentMatch = m.group();
				text = text.replaceFirst(escapeRegExChars(currentMatch), PRIVATE_CHAR_2_STRING);
				val2ToExtract.add(escapeRegExChars(currentMatch));
			}
		}
		return text;
	}

	/*
	 * adds a backslash to regular expression characters
	 */
	public static String escapeRegExChars(String input) {
		StringBuffer result = new StringBuffer();
		char charArray[] = input.toCharArray();

		/*
		 * if the current character is a regular expression character, add a
		 * backslash
		 */
		for (char curChar : charArray) {
			if (SPECIAL_REGEX_CHARS.indexOf(curChar) >= 0) {
				result.append('\\');
			}
			result.append(curChar);
		}

		return result.toString();
	}

	/*
	 * returns a string with unicode characters converted 
	 * to their ASCII representations 
	 */
	public static String unicodeToAscii(String text, String prepend) {
		char characters[] = text.toCharArray();
		StringBuffer ascAr = new StringBuffer();
		for (char character : characters) {
			// if the character is unicode, add its ascii representation,
			// otherwise just add it
			if (character > 127) {
				ascAr.append(prepend);
				String hexValue = Integer.toHexString(character);
				for (int xx = hexValue.length(); xx < 4; xx++) {
					ascAr.append("0");
				}
				ascAr.append(hexValue);
			} else {
				ascAr.append(character);
			}
		}
		return ascAr.toString();
	}

	/*
	 * returns a string with ASCII characters converted to
	 * their unicode representations
	 */
	public static String asciiToUnicode(String input, String toFind) {
		StringBuffer ret = new StringBuffer();
		char[] inputChar = input.toCharArray();
		char[] toFindChar = toFind.toCharArray();
		for (int ii = 0; ii < inputChar.length; ii++) {
			// the marker and its four hex digits must fit in the input
			boolean result = ii + toFind.length() + 4 <= inputChar.length;
			for (int jj = 0; result && jj < toFind.length(); jj++) {
				if (inputChar[ii + jj] != toFindChar[jj]) {
					result = false;
					break;
				}
			}
			if (result) {
				char character = hex2Char(input.substring(ii + toFind.length(), ii + toFind.length() + 4));
				ret.append(character == '\\' ? "" : character);
				ii = ii + toFind.length() + 3;
			} else {
				ret.append(inputChar[ii]);
			}
		}
		return ret.toString();
	}

	/*
	 * converts hexidecimal to char
	 */
	private static char hex2Char(String hexStr) {
		char[] chars = hexStr.toUpperCase().toCharArray();
		int decimal = 0;
		for (char ch : chars) {
			decimal = decimal * 16 + HEX_DIGITS.indexOf(ch);
		}
		return (char) decimal;
	}

	/*
	 * returns a string with regular expression character escaped
	 */
	public static String string2RegEx(String intp) {
		String a = "";
		char ch[] = intp.toCharArray();
		for (int j = 0; j < ch.length; j++) {
			String chSt = Character.toString(ch[j]);
			if (chSt.equalsIgnoreCase("{")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("[")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("$")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase(".")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("\\")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("(")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase(")")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("*")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("+")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("?")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("|")) {
				a += "\\";
			}
			if (chSt.equalsIgnoreCase("^")) {
				a += "\\";
			}
			a += chSt;
		}
		return a;
	}
	
	/*
	 * returns true if characters above 191 outside the private use area
	 * are found
	 */
	public static boolean checkNonEnglish(String text) {
		char[] bytes;
		char currentChar;
		boolean nonEnglish = false;
		for (int ii = 0; ii < text.length(); ii++) {
			bytes = text.substring(ii).toCharArray();
			currentChar = bytes[0];
			// if we find a Unicode char or a foreign char
			if (currentChar > 191 && !(currentChar >= 57344 && currentChar <= Handler.lastVarValPrivateChar)) {
				nonEnglish = true;
				break;
			}
		}
		return nonEnglish;
	}
	
	public static boolean isEmpty(String input){
		if(input == null){
			return true;
		}else if(input.trim().length() == 0){
			return true;
		}
		return false;
	}
}
