package com.ibm.rpx.handlers;

import com.ibm.rpx.AbstractTextHandler;
import com.ibm.rpx.pii.piisource.PropertiesPIISource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates the values of Java properties files: <code>key=value</code>, <code>key:value</code>
 * and <code>key value</code> lines and their continuation lines. Keys, comments and blank lines
 * are kept; <code>{n}</code> placeholders and backslash escapes are protected.
 */
public class PropertiesAnalyzer extends AbstractTextHandler
{
	// key (with escaped characters), separator with its white space, value
	protected static final Pattern keyValue = Pattern.compile("(\\s*(?:\\\\.|[^\\s=:\\\\])+)(\\s*[=:]\\s*|\\s+)(.*)");
	protected static final String variables = "\\{\\d+\\}|\\\\.";
	// key of the value continued on the next line, or null
	protected String continuedKey;

	public PropertiesAnalyzer()
	{
		versionNumber = "1.0";
		defaultExtension = "properties";
		sourceEncoding = "ascii";
		singleLineCommentMarker = "#|!";
	}

	protected void initHandler()
	{
		super.initHandler();
		continuedKey = null;
	}

	protected String doLine(String s)
	{
		if (continuedKey == null)
			return super.doLine(s);
		// a continuation line is all value, even where it starts like a comment
		Matcher m = Pattern.compile("(\\s*)(.*)").matcher(s);
		m.matches();
		return m.group(1) + translateValue(continuedKey, m.group(2));
	}

	protected String handleString(String s)
	{
		Matcher m = keyValue.matcher(s);
		if (!m.matches())
			return s;
		return m.group(1) + m.group(2) + translateValue(m.group(1).trim(), m.group(3));
	}

	/**
	 * Translates a value, or the part of it before a continuation backslash, and notes whether
	 * the value goes on on the next line.
	 */
	protected String translateValue(String key, String value)
	{
		int backslashes = 0;
		while (backslashes < value.length() && value.charAt(value.length() - 1 - backslashes) == '\\')
			backslashes++;
		continuedKey = (backslashes % 2 == 1) ? key : null;
		String text = (continuedKey != null) ? value.substring(0, value.length() - 1) : value;
		if (!translate || text.trim().length() == 0)
			return value;
		return translateString(text, variables, new PropertiesPIISource(key)) + value.substring(text.length());
	}

	/**
	 * Escapes go back bare; the other variables as {@link com.ibm.rpx.Handler#addVarMarks} says.
	 */
	protected String insertVarVals(String in)
	{
		for (int i = 0; i < varVals.length; i++)
			if (varVals[i].startsWith("\\\\"))
				in = in.replaceAll(String.valueOf((char)(firstVarValPrivateChar + i)), varVals[i]);
		return super.insertVarVals(in);
	}
}
