/*
 * Holds one translation's source string, its display form, the FileInfo of the file it came from,
 * and where PII was found. Every field starts null, and each getter returns whatever its setter
 * stored last.
 */
package com.ibm.rpx;

/**
 * Implements the IPIITransInfo interface
 */
public class PIITransInfo implements IPIITransInfo 
{
	// carries around the source and target file
	private FileInfo fileInfo;
	private String sourceString;
	private IPIISource piiSource;
	private String displaySourceString; 
	
	public FileInfo getFileInfo()
	{
		return fileInfo;
	}
	
	public IPIISource getPIISource()
	{
		return piiSource;
	}
	
	public String getSourceString()
	{
		return sourceString;
	}
	
	public void setSourceString(String sourceString)
	{
		this.sourceString = sourceString;
	}
	
	public void setFileInfo(FileInfo fileInfo)
	{
		this.fileInfo = fileInfo;
	}
	
	public void setPIISource(IPIISource piiSource)
	{
		this.piiSource = piiSource;
	}

	public String getDisplaySourceString()
	{
		return displaySourceString;
	}

	public void setDisplaySourceString(String displaySourceString)
	{
		this.displaySourceString = displaySourceString;
	}
}
