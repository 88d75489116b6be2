package com.ibm.rpx.handlers;

/**
 * The XLIFF handler of the Tivoli flow; never autodetected unless Tivoli sets its extension.
 */
public class CustomTivoliXliffHandler extends XliffHandler
{
	public CustomTivoliXliffHandler()
	{
		defaultExtension = null;
	}
}
