package com.ibm.rpx.handlers;

import com.ibm.rpx.AbstractTextHandler;
import com.ibm.rpx.pii.piisource.PropertiesPIISource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates the values of the <code>"key": "value"</code> and <code>key: "value"</code> pairs of
 * a JavaScript resource file; keys, quotes and comments stay as they are.
 */
public class TVTJsonHandler extends AbstractTextHandler
{
	// quoted or bare key, colon, quoted value
	protected static final Pattern pair = Pattern.compile("([\"']?)([\\w.$-]+)\\1(\\s*:\\s*)([\"'])((?:\\\\.|(?!\\4).)*)\\4");
	// the code of a line up to a comment outside the literals
	protected static final Pattern code = Pattern.compile("^(?:[^\"'/]|/(?![/*])|\"(?:\\\\.|[^\"\\\\])*\"|'(?:\\\\.|[^'\\\\])*')*");
	protected static final String variables = "\\\\u[0-9a-fA-F]{4}|\\\\.|\\{\\d+\\}";

	public TVTJsonHandler()
	{
		versionNumber = "1.0";
		defaultExtension = null;
		singleLineCommentMarker = "//";
		multilineCommentStart = "/\\*";
		multilineCommentEnd = "\\*/";
	}

	/**
	 * A comment that starts after the code of the line stays as it is.
	 */
	protected String handleString(String s)
	{
		Matcher comment = code.matcher(s);
		comment.find();
		String rest = s.substring(comment.end());
		if (rest.startsWith("/*") && rest.indexOf("*/") < 0)
			inCommentBlock = true;
		return translatePairs(comment.group()) + doComment(rest);
	}

	protected String translatePairs(String s)
	{
		Matcher m = pair.matcher(s);
		StringBuffer out = new StringBuffer();
		while (m.find())
		{
			String value = m.group(5);
			if (value.trim().length() > 0)
				value = translateString(value, variables, new PropertiesPIISource(m.group(2)));
			String quote = m.group(4);
			m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + m.group(2) + m.group(1) + m.group(3) + quote + value + quote));
		}
		m.appendTail(out);
		return out.toString();
	}

	/**
	 * Escapes go back bare.
	 */
	protected String insertVarVals(String in)
	{
		return insertVarVals(in, "", "");
	}
}
