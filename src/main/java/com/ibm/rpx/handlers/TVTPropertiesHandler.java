package com.ibm.rpx.handlers;

/**
 * The properties handler of the TVT flow; RpxTVTMain sets its extension.
 */
public class TVTPropertiesHandler extends PropertiesAnalyzer
{
	public TVTPropertiesHandler()
	{
		defaultExtension = null;
	}
}
