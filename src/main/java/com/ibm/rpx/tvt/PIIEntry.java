/*
 * Holds one PII record for the XML map file: an id, a file path, the source string and the PII
 * identifier. File paths are cut down to be relative to a base directory that each thread keeps
 * for itself. The base path only affects setFilePath calls made after it is set on the same
 * thread.
 */
package com.ibm.rpx.tvt;

public class PIIEntry {
	private String id;
	private String filePath;
	private String sourceString;
	private String piiIdentify;
	/**
	 * Each thread has its own value, which stays null until setBaseFilePath runs; while it is
	 * null, getDisplayPath returns paths unchanged.
	 */
	private static ThreadLocal<String> baseFilePath = new ThreadLocal<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = getDisplayPath(filePath);
	}

	public String getSourceString() {
		if (sourceString == null)
			return "";
		else
			return sourceString;
	}

	public void setSourceString(String sourceString) {
		this.sourceString = sourceString;
	}

	public String getPiiIdentify() {
		return piiIdentify;
	}

	public void setPiiIdentify(String piiIdentify) {
		this.piiIdentify = piiIdentify;
	}

	public static void setBaseFilePath(String baseFilePath) {
		PIIEntry.baseFilePath.set(baseFilePath);
	}

	public static String getBaseFilePath() {
		return baseFilePath.get();
	}

	/**
	 * Only a leading prefix is removed, and the separator after it stays: with base "/src", the
	 * path "/src/a/b.properties" becomes "/a/b.properties", and "/other/x" is returned as is.
	 */
	public static String getDisplayPath(String filePath) {
		String displayPath = filePath;
		if (getBaseFilePath() != null && filePath.startsWith(getBaseFilePath()))
			displayPath = displayPath.substring(getBaseFilePath().length());
		return displayPath;
	}

}
