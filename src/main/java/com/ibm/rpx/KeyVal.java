package com.ibm.rpx;

/**
 * A key and its value, such as one option of a {@link com.ibm.rpx.DynamicallyLoadedObject}.
 */
public class KeyVal
{
	private String key;

	private String value;

	public KeyVal(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * Gives "key = value", as it is shown in messages.
	 */
	public String toString()
	{
		return key + " = " + value;
	}
}
