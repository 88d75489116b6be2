package com.ibm.rpx.utils;

/* class CheckJava
 *
 * Requires:
 *      Nothing
 *
 * Provides:
 *      Determines the current Java version and compares it to the
 *      required Java version
 */
public class CheckJava {
	public static final String MINIMUMJAVAVERSION = "1.4.0";

	public static void main(String[] args) {
		System.out.println("Required Java Version:\t" + MINIMUMJAVAVERSION);
		System.out.println("Installed Java Version:\t" + getJavaVersion());
		System.out.println("Installed Java Meets Minimum Requirements:\t" + isValidJavaVersion());
	}

	public static boolean isValidJavaVersion() {
		// From Java 9 on the version has no leading "1." (17.0.2, or just 21), so its digits
		// can't be compared with the minimum's; any such version is above it.
		if (!getJavaVersion().startsWith("1.")) return true;
		int necessaryJava = javaVersionStringToInt(MINIMUMJAVAVERSION);
		int actualJava = javaVersionStringToInt(getJavaVersion());

		if (actualJava >= necessaryJava) {
			return true;
		} else {
			return false;
		}
	}

	public static String getJavaVersion() {
		/*
		 * returns the string reported by java.version
		 */
		return System.getProperty("java.version");
	}

	public static int javaVersionStringToInt(String input) {
		String digits = "";
		char[] characters = input.toCharArray();
		for (int ii = 0; ii < characters.length; ii++) {
			if (characters[ii] <= '9' && characters[ii] >= '0') {
				digits += characters[ii];
			}
		}
		return Integer.parseInt(digits);
	}
}
