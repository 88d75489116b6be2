/*
 * Returns localized text from the com.ibm.rpx.rpx resource bundle, which is loaded once when the
 * class initializes.
 */
package com.ibm.rpx;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.ibm.rpx.rpx"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
	    .getBundle(BUNDLE_NAME);

	private Messages()
	{
	}

	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e)
		{
			// A missing key does not throw but returns the key wrapped in exclamation marks, so
			// "Info_8" becomes "!Info_8!".
			return '!' + key + '!';
		}
	}
}
