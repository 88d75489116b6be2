package com.ibm.rpx.handlers;

import com.ibm.rpx.AbstractDocumentHandler;
import com.ibm.rpx.KeyVal;
import com.ibm.rpx.pii.piisource.PropertiesPIISource;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates XLIFF 1.2 files: every <code>trans-unit</code> that is not marked
 * <code>translate="no"</code> gets a <code>target</code> holding its translated
 * <code>source</code>, inline tags kept. The rest of the file is written as it was.
 */
public class XliffHandler extends AbstractDocumentHandler
{
	protected static final Pattern transUnit = Pattern.compile("(?s)<trans-unit\\b([^>]*)>(.*?)</trans-unit>");
	protected static final Pattern source = Pattern.compile("(?s)<source\\b[^>]*>(.*?)</source>");
	protected static final Pattern oldTarget = Pattern.compile("(?s)\\A\\s*(<target\\b[^>]*/>|<target\\b[^>]*>.*?</target>)");
	protected static final Pattern fileElement = Pattern.compile("<file\\b[^>]*>");
	// tags, entities and {n} placeholders are not translated
	protected static final String variables = "<[^>]+>|&[#\\w]+;|\\{\\d+\\}";
	/**
	 * The option's name, filled by setStrings: no initializer. Its value, targetLanguage, is set
	 * by setOption; null leaves the target-language attributes as they are.
	 */
	protected String optTargetLanguage;
	protected String targetLanguage;

	public XliffHandler()
	{
		versionNumber = "1.0";
		defaultExtension = "xlf|xliff";
	}

	protected String translateDocument(String xliff)
	{
		if (targetLanguage != null)
			xliff = setTargetLanguage(xliff);
		StringBuffer out = new StringBuffer();
		Matcher unit = transUnit.matcher(xliff);
		while (unit.find())
		{
			String attributes = unit.group(1);
			String body = unit.group(2);
			Matcher src = source.matcher(body);
			if (!"no".equals(attribute(attributes, "translate")) && src.find())
			{
				String translated = translateString(src.group(1), variables, new PropertiesPIISource(attribute(attributes, "id")));
				String rest = oldTarget.matcher(body.substring(src.end())).replaceFirst("");
				String indent = body.substring(0, src.start()).replaceAll("(?s).*?([ \\t]*)$", "$1");
				body = body.substring(0, src.end()) + "\n" + indent + "<target>" + translated + "</target>" + rest;
			}
			unit.appendReplacement(out, Matcher.quoteReplacement("<trans-unit" + attributes + ">" + body + "</trans-unit>"));
		}
		unit.appendTail(out);
		return out.toString();
	}

	/**
	 * Sets the target-language attribute of every <code>file</code> element.
	 */
	protected String setTargetLanguage(String xliff)
	{
		StringBuffer out = new StringBuffer();
		Matcher m = fileElement.matcher(xliff);
		while (m.find())
		{
			String file = m.group().replaceAll("\\s+target-language=\"[^\"]*\"", "");
			file = file.replaceFirst("<file\\b", "<file target-language=\"" + targetLanguage + "\"");
			m.appendReplacement(out, Matcher.quoteReplacement(file));
		}
		m.appendTail(out);
		return out.toString();
	}

	protected static String attribute(String attributes, String name)
	{
		Matcher m = Pattern.compile("(?:^|\\s)" + name + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(attributes);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Returns the translation of <code>s</code>, cut to at most <code>maxWidth</code> characters
	 * (<code>limit</code> "char") or UTF-8 bytes (<code>limit</code> "byte"); a null
	 * <code>maxWidth</code> cuts nothing.
	 */
	public String translateString(String s, Integer maxWidth, String limit) throws UnsupportedEncodingException
	{
		return cut(translateString(s), maxWidth, limit);
	}

	/**
	 * Cuts <code>s</code> to the limit, never inside a character.
	 */
	protected static String cut(String s, Integer maxWidth, String limit) throws UnsupportedEncodingException
	{
		if (maxWidth == null)
			return s;
		boolean bytes = "byte".equalsIgnoreCase(limit);
		int end = 0;
		int size = 0;
		while (end < s.length())
		{
			int next = s.offsetByCodePoints(end, 1);
			size += bytes ? s.substring(end, next).getBytes("UTF-8").length : next - end;
			if (size > maxWidth.intValue())
				break;
			end = next;
		}
		return s.substring(0, end);
	}

	public KeyVal[] getOptions()
	{
		KeyVal[] handlerOptions = super.getOptions();
		KeyVal[] options = new KeyVal[handlerOptions.length + 1];
		System.arraycopy(handlerOptions, 0, options, 0, handlerOptions.length);
		options[handlerOptions.length] = new KeyVal(optTargetLanguage, targetLanguage == null ? nullString : targetLanguage);
		return options;
	}

	public void setOption(String key, String val)
	{
		if (key.equalsIgnoreCase(optTargetLanguage))
			targetLanguage = val.equalsIgnoreCase(nullString) ? null : val;
		else
			super.setOption(key, val);
	}

	public void setStrings(Locale locale)
	{
		super.setStrings(locale);
		optTargetLanguage = getString("optTargetLanguage", locale);
	}
}
