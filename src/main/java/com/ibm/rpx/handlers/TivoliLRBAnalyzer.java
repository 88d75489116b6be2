package com.ibm.rpx.handlers;

/**
 * The List Resource Bundle handler of the Tivoli flow; never autodetected unless Tivoli sets its
 * extension.
 */
public class TivoliLRBAnalyzer extends ListResourceBundleHandler
{
	public TivoliLRBAnalyzer()
	{
		defaultExtension = null;
	}
}
