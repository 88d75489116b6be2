/*
 * Rewrites a Java ListResourceBundle source line by line. A character scan tracks where it stands
 * in a {"key", "value"} pair: it records the key literal and translates the value literal that
 * follows the comma. Comments go through doComment, and the class and constructor names are
 * renamed to the target file's base name. The pair state and the comment-block flag carry over
 * from one line to the next, so a pair may span several lines, and initHandler resets the pair
 * state for each file.
 */
package com.ibm.rpx.handlers;

import com.ibm.rpx.AbstractTextHandler;
import com.ibm.rpx.KeyVal;
import com.ibm.rpx.pii.piisource.PropertiesPIISource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Translates the value literals of the <code>{"key", "value"}</code> pairs of a Java
 * ListResourceBundle source. Keys, code and comments stay as they are; the declared class takes
 * the target file's base name, and so do its constructors, so that the target compiles.
 */
public class ListResourceBundleHandler extends AbstractTextHandler
{
	// where the scan stands in a {"key", "value"} pair
	protected static final int OUTSIDE = 0, KEY = 1, AFTER_KEY = 2, VALUE = 3;
	// escape sequences and {n} placeholders are not translated
	protected static final String variables = "\\\\u[0-9a-fA-F]{4}|\\\\.|\\{\\d+\\}";
	/**
	 * Filled by setSubString: no initializer.
	 */
	protected String optSameLineMarker;
	protected String sameLineMarker;
	protected int state;
	protected String key;
	protected String sourceClass;
	protected String targetClass;

	public ListResourceBundleHandler()
	{
		versionNumber = "1.0";
		defaultExtension = "java";
	}

	protected void initHandler()
	{
		super.initHandler();
		state = OUTSIDE;
		sourceClass = baseName(fileInfo.sourceFile.getName());
		targetClass = baseName(fileInfo.targetFile.getName());
	}

	protected static String baseName(String fileName)
	{
		// Strips only the last extension: "Msgs_fr.java" gives "Msgs_fr", and a name without a dot
		// stays whole.
		return fileName.replaceFirst("\\.[^.]*$", "");
	}

	protected String doLine(String s)
	{
		// Renaming happens only outside comment blocks. The first replacement catches a class
		// declaration with public, final or abstract modifiers, and the second catches a
		// constructor header with one access modifier before its '('.
		if (!inCommentBlock)
			s = s.replaceFirst("^(\\s*((public|final|abstract)\\s+)*class\\s+)" + Pattern.quote(sourceClass) + "\\b", "$1" + targetClass)
					.replaceFirst("^(\\s*((public|protected|private)\\s+)?)" + Pattern.quote(sourceClass) + "(\\s*\\()", "$1" + targetClass + "$4");
		// A line matching the marker is still scanned, so the pair state stays right, but none of
		// its values is translated.
		boolean sameLine = sameLineMarker != null && Pattern.compile(sameLineMarker).matcher(s).find();
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			int end;
			if (inCommentBlock || s.startsWith("/*", i))
			{
				end = s.indexOf("*/", inCommentBlock ? i : i + 2);
				inCommentBlock = end < 0;
				end = inCommentBlock ? s.length() : end + 2;
				out.append(doComment(s.substring(i, end)));
			}
			else if (s.startsWith("//", i))
			{
				end = s.length();
				out.append(doComment(s.substring(i)));
			}
			else if (c == '"' || c == '\'')
			{
				end = i + 1;
				while (end < s.length() && s.charAt(end) != c)
					end += (s.charAt(end) == '\\') ? 2 : 1;
				boolean closed = end < s.length();
				String literal = s.substring(i + 1, Math.min(end, s.length()));
				// Only a double-quoted literal right after '{' is a key. A character literal never
				// changes the state.
				if (c == '"' && state == KEY)
				{
					key = literal;
					state = AFTER_KEY;
				}
				else if (c == '"' && state == VALUE && translate && !sameLine && literal.trim().length() > 0)
					literal = translateString(literal, variables, new PropertiesPIISource(key));
				out.append(c).append(literal).append(closed ? String.valueOf(c) : "");
				end = closed ? end + 1 : s.length();
			}
			else
			{
				end = i + 1;
				// Any other non-space character before the value drops the scan out of the pair.
				// In { KEY_NAME, "v" }, for example, 'K' sets OUTSIDE, so a value with a constant
				// key is not translated.
				if (c == '{')
					state = KEY;
				else if (c == '}')
					state = OUTSIDE;
				else if (c == ',' && state == AFTER_KEY)
					state = VALUE;
				else if (!Character.isWhitespace(c) && state != VALUE)
					state = OUTSIDE;
				out.append(c);
			}
			i = end;
		}
		return out.toString();
	}

	/**
	 * Escapes and tags go back bare.
	 */
	protected String insertVarVals(String in)
	{
		return insertVarVals(in, "", "");
	}

	protected List<KeyVal> getSubOptions()
	{
		List<KeyVal> options = new ArrayList<KeyVal>();
		// An unset marker is listed as nullString.
		options.add(new KeyVal(optSameLineMarker, sameLineMarker == null ? nullString : sameLineMarker));
		return options;
	}

	public void setOption(String key, String val)
	{
		if (key.equalsIgnoreCase(optSameLineMarker))
			sameLineMarker = convertNullString(val);
		else
			super.setOption(key, val);
	}

	protected void setSubString(Locale locale)
	{
		optSameLineMarker = getString("optSameLineMarker", locale);
	}
}
