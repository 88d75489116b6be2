package com.ibm.rpx.handlers;

/**
 * The handler of the Tivoli InstallAnywhere custom_en files, which Tivoli forces to it; never
 * autodetected.
 */
public class TivoliInstallAnywhereHandler extends PropertiesAnalyzer
{
	public TivoliInstallAnywhereHandler()
	{
		defaultExtension = null;
	}
}
