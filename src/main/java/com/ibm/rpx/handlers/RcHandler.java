/*
 * Translates a Windows resource script line by line. handleString tracks whether a line lies
 * inside a STRINGTABLE by counting BEGIN/{ against END/} to find where the table closes. It
 * translates the first quoted literal of each table entry and of each menu, caption or control
 * statement. Every other line goes through rewrite, which puts the option values that are set into
 * the language, code page, AFX target, include, version-block and font statements. setSubString
 * loads the option names from the bundle and must run before setOption or getSubOptions can match
 * them; the values live in optionValues under the bundle keys.
 */
package com.ibm.rpx.handlers;

import com.ibm.rpx.AbstractTextHandler;
import com.ibm.rpx.KeyVal;
import com.ibm.rpx.pii.piisource.XmlPIISource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates Windows resource scripts: the strings of STRINGTABLEs, menus, dialog captions and
 * dialog controls. The language statements, code page, AFX target, includes, version
 * information blocks and dialog fonts are rewritten for the target language as the options say.
 */
public class RcHandler extends AbstractTextHandler
{
	// bundle keys of the options, in the order getOptions lists them
	protected static final String[] optionKeys = { "optDeclaredCodepage", "optLangValue", "optSubLangValue",
			"optAfxTargetValue", "optIncludeLanguagePrefix", "optStringFileInfoBlock", "optVarFileInfoLanguage",
			"optVarFileInfoCharSet", "optLocaleName", "optClearFont", "optFontName", "optFontSize",
			"optSameLineMarker", "optAddLan2TargetFileName" };
	/**
	 * A doubled quote is part of the literal, so "say ""hi""" is one literal.
	 */
	protected static final Pattern literal = Pattern.compile("\"((?:[^\"]|\"\")*)\"");
	/**
	 * Matches only statements whose first argument is a string, since the quote must follow the
	 * keyword directly.
	 */
	protected static final Pattern translatedStatement = Pattern.compile("^\\s*(MENUITEM|POPUP|CAPTION|LTEXT|RTEXT|CTEXT|PUSHBUTTON|"
			+ "DEFPUSHBUTTON|GROUPBOX|CHECKBOX|AUTOCHECKBOX|RADIOBUTTON|AUTORADIOBUTTON|CONTROL)\\s+\"");
	/**
	 * The groups are the FONT prefix, the size, the comma and opening quote, the face name, and
	 * the closing quote with the rest of the line, so size and name can be replaced separately.
	 */
	protected static final Pattern font = Pattern.compile("^(\\s*FONT\\s+)(\\d+)(\\s*,\\s*\")([^\"]*)(\".*)$");
	// escaped quotes, escape sequences and printf and message specifiers (%s, %5.2f, %1, %1!s!) are not translated
	protected static final String variables = "\"\"|\\\\.|%(?:[-+#0]*\\d*(?:\\.\\d+)?[hlL]*[a-zA-Z%]|\\d+(?:![^!]+!)?)";
	/**
	 * Localized option names by bundle key, filled by setSubString: no initializer.
	 */
	protected Map<String, String> optionNames;
	// option values by bundle key; a missing value is not set
	protected Map<String, String> optionValues;
	protected boolean inStringTable;
	protected int stringTableDepth;

	public RcHandler()
	{
		versionNumber = "1.0";
		defaultExtension = "rc";
		singleLineCommentMarker = "//";
		multilineCommentStart = "/\\*";
		multilineCommentEnd = "\\*/";
		optionValues = new HashMap<String, String>();
		// Clear-font and add-language default to false; every other option starts unset.
		optionValues.put("optClearFont", bFalse);
		optionValues.put("optAddLan2TargetFileName", bFalse);
	}

	protected void initHandler()
	{
		super.initHandler();
		inStringTable = false;
	}

	protected String option(String key)
	{
		String value = optionValues.get(key);
		// An empty value counts as unset, so an option set to "" turns its rewrite off.
		return (value == null || value.length() == 0) ? null : value;
	}

	protected String doLine(String s)
	{
		String marker = option("optSameLineMarker");
		// A line matching the marker is returned at once, with no comment handling and no
		// translation.
		if (marker != null && Pattern.compile(marker).matcher(s).find())
			return s;
		return super.doLine(s);
	}

	/**
	 * A FONT statement that is cleared is not written at all.
	 */
	protected void writeLine(String s) throws IOException
	{
		if (s != null)
			super.writeLine(s);
	}

	protected String handleString(String s)
	{
		String t = s.trim();
		if (t.matches("(?i)STRINGTABLE\\b.*"))
		{
			inStringTable = true;
			// The header only resets the depth; the table opens on the next BEGIN or {.
			stringTableDepth = 0;
			return s;
		}
		if (inStringTable)
		{
			if (t.matches("BEGIN|\\{"))
				stringTableDepth++;
			else if (t.matches("(END|\\})\\s*((//|/\\*).*)?"))
				inStringTable = --stringTableDepth > 0;
			else if (stringTableDepth > 0)
				return translateFirstString(s);
			else
				return rewrite(s);
			// BEGIN and END lines themselves are kept as they are.
			return s;
		}
		if (translatedStatement.matcher(s).find())
			return translateFirstString(s);
		return rewrite(s);
	}

	/**
	 * Rewrites the statements that name the language, its code page or its files.
	 */
	protected String rewrite(String s)
	{
		String value;
		if ((value = option("optDeclaredCodepage")) != null)
			s = s.replaceFirst("(#pragma\\s+code_page\\s*\\()[^)]*\\)", "$1" + Matcher.quoteReplacement(value) + ")");
		if (s.matches("\\s*LANGUAGE\\b.*"))
		{
			if ((value = option("optLangValue")) != null)
				s = s.replaceFirst("\\bLANG_\\w+", "LANG_" + Matcher.quoteReplacement(value));
			if ((value = option("optSubLangValue")) != null)
				s = s.replaceFirst("\\bSUBLANG_\\w+", "SUBLANG_" + Matcher.quoteReplacement(value));
		}
		if ((value = option("optAfxTargetValue")) != null)
			s = s.replaceAll("\\bAFX_TARG_\\w+", "AFX_TARG_" + Matcher.quoteReplacement(value));
		if (s.matches("\\s*#include\\b.*"))
		{
			if ((value = option("optLocaleName")) != null)
				s = s.replace("en-US", value);
			// The prefix goes before the afx file name, after any directory: with prefix X,
			// "res/afxres.rc" becomes "res/Xafxres.rc".
			if ((value = option("optIncludeLanguagePrefix")) != null)
				s = s.replaceFirst("(\"(?:[^\"]*[\\\\/])?)(afx[^\"\\\\/]*\\.rc\")", "$1" + Matcher.quoteReplacement(value) + "$2");
		}
		if ((value = option("optStringFileInfoBlock")) != null)
			s = s.replaceFirst("(\\bBLOCK\\s+\")[0-9a-fA-F]{8}\"", "$1" + Matcher.quoteReplacement(value) + "\"");
		if (s.matches("\\s*VALUE\\s+\"Translation\".*"))
		{
			Matcher m = Pattern.compile("(\"Translation\"\\s*,\\s*)(\\w+)(\\s*,\\s*)(\\w+)").matcher(s);
			if (m.find())
			{
				String language = option("optVarFileInfoLanguage");
				String charSet = option("optVarFileInfoCharSet");
				// Each of the two Translation numbers is replaced only when its option is set;
				// otherwise the original token stays.
				s = s.substring(0, m.start()) + m.group(1) + (language != null ? language : m.group(2)) + m.group(3)
						+ (charSet != null ? charSet : m.group(4)) + s.substring(m.end());
			}
		}
		Matcher m = font.matcher(s);
		if (m.matches())
		{
			// Clearing wins over the size and name options: the null drops the FONT line.
			if (option("optClearFont") != null && string2Bool(option("optClearFont")))
				return null;
			String size = option("optFontSize");
			String name = option("optFontName");
			s = m.group(1) + (size != null ? size : m.group(2)) + m.group(3) + (name != null ? name : m.group(4)) + m.group(5);
		}
		return s;
	}

	protected String translateFirstString(String s)
	{
		Matcher m = literal.matcher(s);
		// A line with no literal, or with a blank one, comes back unchanged.
		if (!m.find() || m.group(1).trim().length() == 0)
			return s;
		// Only the text between the quotes is replaced, so the keyword, the IDs and the
		// coordinates stay as they are.
		return s.substring(0, m.start(1)) + translateString(m.group(1), variables, new XmlPIISource(lineNumber))
				+ s.substring(m.end(1));
	}

	/**
	 * Escapes go back bare.
	 */
	protected String insertVarVals(String in)
	{
		return insertVarVals(in, "", "");
	}

	protected List<KeyVal> getSubOptions()
	{
		List<KeyVal> options = new ArrayList<KeyVal>();
		for (String key : optionKeys)
		{
			String value = optionValues.get(key);
			// Options are listed in optionKeys order, and an unset one shows as nullString.
			options.add(new KeyVal(optionNames.get(key), value == null ? nullString : value));
		}
		return options;
	}

	public void setOption(String key, String val)
	{
		for (String optionKey : optionKeys)
		{
			// Names are matched case-insensitively against the localized option names; a name that
			// matches none falls through to the base handler.
			if (key.equalsIgnoreCase(optionNames.get(optionKey)))
			{
				optionValues.put(optionKey, convertNullString(val));
				return;
			}
		}
		super.setOption(key, val);
	}

	protected void setSubString(Locale locale)
	{
		optionNames = new HashMap<String, String>();
		for (String key : optionKeys)
			optionNames.put(key, getString(key, locale));
	}
}
