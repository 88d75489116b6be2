/*
 * Holds a source string for translation plus a separate display form; the constructor sets only
 * the source, so getDisplaySourceString returns null until its setter runs.
 */
package com.ibm.rpx;

public class TransInfo implements ITransInfo {
	private String sourceString;
	private String displaySourceString;
	
	public TransInfo(String srcStr) {
		this.sourceString = srcStr;
	}
	@Override
	public String getSourceString() {
		return sourceString;
	}
	public String getDisplaySourceString() {
		return displaySourceString;
	}
	public void setDisplaySourceString(String displaySourceString) {
		this.displaySourceString = displaySourceString;
	}
	public void setSourceString(String _srcStr) {
		this.sourceString = _srcStr;
	}

}
