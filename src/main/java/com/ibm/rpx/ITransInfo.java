package com.ibm.rpx;

/**
 * Carries around the information necessary to
 * complete a translation.
 */
public interface ITransInfo 
{
	public String getSourceString();
	public void setSourceString(String sourceString);
	
	/**
	 * Held apart from the source string so that each one can be set on its own.
	 */
	public String getDisplaySourceString(); // for help converting to display strings
	public void setDisplaySourceString(String displaySourceString);
	
}
