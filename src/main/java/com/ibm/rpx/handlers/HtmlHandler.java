package com.ibm.rpx.handlers;

import com.ibm.rpx.AbstractDocumentHandler;
import com.ibm.rpx.KeyVal;
import com.ibm.rpx.NodeInfo;
import com.ibm.rpx.pii.piisource.HTMLPIISource;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates HTML pages: the text between tags, and the values of the attributes that
 * {@link #nodes} marks. Scripts, styles and comments stay as they are, and so do entities and
 * the inline tags inside a run of text.
 */
public class HtmlHandler extends AbstractDocumentHandler
{
	// comments, elements whose content is kept whole, other tags, text
	protected static final Pattern token = Pattern.compile("(?is)<!--.*?-->|<(script|style)\\b.*?</\\1\\s*>|<[^>]*>|[^<]+|<");
	protected static final Pattern inlineTag = Pattern.compile("(?i)</?(b|i|u|em|strong|span|font|a|br|small|big|sub|sup|tt|code)\\b[^>]*>");
	protected static final Pattern tagName = Pattern.compile("^<\\s*([\\w:-]+)");
	protected static final Pattern attribute = Pattern.compile("(?is)(\\s)([\\w:-]+)(\\s*=\\s*)([\"'])(.*?)\\4");
	// inline tags and entities are not translated
	protected static final String variables = "<[^>]+>|&[#\\w]+;";
	/**
	 * The element and attribute pairs to translate (any element where <code>element</code> is
	 * "*"), and the elements whose content is never translated.
	 */
	protected static final NodeInfo[] nodes = { new NodeInfo("*", "alt", true), new NodeInfo("*", "title", true),
			new NodeInfo("script", false), new NodeInfo("style", false) };
	/**
	 * The option's name, filled by setStrings: no initializer. Its value, ltrToRtl, is set by
	 * setOption and starts false.
	 */
	protected String optLtrToRtl;
	protected boolean ltrToRtl;

	public HtmlHandler()
	{
		versionNumber = "1.0";
		defaultExtension = "htm|html";
	}

	protected String translateDocument(String page)
	{
		// a byte order mark stays first, untranslated
		if (page.startsWith("\uFEFF"))
			return "\uFEFF" + translateDocument(page.substring(1));
		StringBuilder out = new StringBuilder();
		StringBuilder run = new StringBuilder();
		int runLine = 1;
		int line = 1;
		String enclosing = "html";
		Matcher m = token.matcher(page);
		while (m.find())
		{
			String t = m.group();
			boolean text = !t.startsWith("<") || t.equals("<");
			if (text || inlineTag.matcher(t).matches())
			{
				if (run.length() == 0)
					runLine = line;
				run.append(text ? t : translateAttributes(t, line));
			}
			else
			{
				out.append(translateRun(run.toString(), enclosing, runLine));
				run.setLength(0);
				Matcher name = tagName.matcher(t);
				if (name.find())
				{
					enclosing = name.group(1).toLowerCase();
					if (!keepsContent(enclosing))
						t = translateAttributes(t, line);
				}
				out.append(t);
			}
			line += t.split("\n", -1).length - 1;
		}
		out.append(translateRun(run.toString(), enclosing, runLine));
		return out.toString();
	}

	protected static boolean keepsContent(String element)
	{
		for (NodeInfo node : nodes)
			if (!node.translate && node.element.equals(element))
				return true;
		return false;
	}

	/**
	 * Translates a run of text and inline tags, leaving its surrounding white space, and a run
	 * that holds nothing but white space, tags and entities, as it is.
	 */
	protected String translateRun(String run, String enclosing, int line)
	{
		if (run.replaceAll(variables, "").trim().length() == 0)
			return run;
		Matcher m = Pattern.compile("(?s)^(\\s*)(.*?)(\\s*)$").matcher(run);
		m.matches();
		HTMLPIISource source = new HTMLPIISource();
		source.setTagName(enclosing);
		source.setLineNumber(line);
		return m.group(1) + translateString(m.group(2), variables, source) + m.group(3);
	}

	protected String translateAttributes(String tag, int line)
	{
		String element = tag.replaceFirst("^<\\s*/?\\s*([\\w:-]*).*$", "$1").toLowerCase();
		StringBuffer out = new StringBuffer();
		Matcher m = attribute.matcher(tag);
		while (m.find())
		{
			String value = m.group(5);
			if (translatesAttribute(element, m.group(2)) && value.trim().length() > 0)
			{
				HTMLPIISource source = new HTMLPIISource();
				source.setTagName(element);
				source.setLineNumber(line);
				value = translateString(value, variables, source);
			}
			m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + m.group(2) + m.group(3) + m.group(4) + value + m.group(4)));
		}
		m.appendTail(out);
		String result = out.toString();
		if (ltrToRtl && element.equals("html") && !tag.startsWith("</"))
			result = result.replaceFirst("(?i)\\s+dir\\s*=\\s*([\"'])[^\"']*\\1", "").replaceFirst("(?i)^<html", "$0 dir=\"rtl\"");
		return result;
	}

	protected static boolean translatesAttribute(String element, String attributeName)
	{
		for (NodeInfo node : nodes)
			if (node.translate && (node.element.equals("*") || node.element.equals(element))
					&& node.attribute.equalsIgnoreCase(attributeName))
				return true;
		return false;
	}

	public KeyVal[] getOptions()
	{
		KeyVal[] handlerOptions = super.getOptions();
		KeyVal[] options = new KeyVal[handlerOptions.length + 1];
		System.arraycopy(handlerOptions, 0, options, 0, handlerOptions.length);
		options[handlerOptions.length] = new KeyVal(optLtrToRtl, bool2String(ltrToRtl));
		return options;
	}

	public void setOption(String key, String val)
	{
		if (key.equalsIgnoreCase(optLtrToRtl))
			ltrToRtl = string2Bool(val);
		else
			super.setOption(key, val);
	}

	public void setStrings(Locale locale)
	{
		super.setStrings(locale);
		optLtrToRtl = getString("optLtrToRtl", locale);
	}
}
