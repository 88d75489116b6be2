package com.ibm.rpx.handlers;

/**
 * The properties handler of the Tivoli flow; never autodetected unless Tivoli sets its
 * extension.
 */
public class TivoliPropertiesAnalyzer extends PropertiesAnalyzer
{
	public TivoliPropertiesAnalyzer()
	{
		defaultExtension = null;
	}
}
