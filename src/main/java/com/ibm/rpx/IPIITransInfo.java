package com.ibm.rpx;

/**
 * Carries around extra information used by the 
 * PII Translator
 */
public interface IPIITransInfo extends ITransInfo 
{
	/**
	 * Ties a translation to its files and to where the PII was found.
	 */
	public void setFileInfo(FileInfo fiInfo);
	public FileInfo getFileInfo();
	
	public void setPIISource(IPIISource piiSource);
	public IPIISource getPIISource();
}
