/*
 * Translates the text of an HTML fragment and leaves its markup untouched. translateContent scans
 * every tag, but text-level tags such as b, span, a or br do not split the text, so text around
 * them forms one run. Each run between the other tags goes to skipProtectChar. That method passes
 * whitespace-only runs through unchanged, replaces inline tags with one placeholder character,
 * translates, and then puts the tags back in their original order.
 */
package com.ibm.rpx.utils;

import com.ibm.rpx.Translator;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlParseHelper {
	/**
	 * One private-use character stands in for each inline tag while its text is being translated.
	 */
	private static final String texttagchar = String.valueOf('\uf003');
	private static final Pattern texttagPattern = Pattern.compile("</?(b|i|u|em|strong|span|font|a|br|small|big|sub|sup|tt|code)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	
	public static String translateContent(String content, Translator translator) {
		// Null, empty or whitespace-only content is returned as given, without calling the
		// translator.
		if (content == null || content.trim().length() == 0){
			return content;
		}
		
		Pattern tagPattern = Pattern.compile("<[^>]*>");
		Matcher tagMatcher = tagPattern.matcher(content);
		
		int tagPattern_start = 0;
		int tagPattern_end = 0;
		StringBuilder sb = new StringBuilder();
		
		while (tagMatcher.find()) {
			String tag = tagMatcher.group();
			
			// For example, in "<p>Hi <b>you</b></p>" the b tags are skipped, so "Hi <b>you</b>" is
			// translated as a single run ending at "</p>".
			if (texttagPattern.matcher(tag).find()) {
				continue;
			}
		
			tagPattern_start = tagMatcher.start();
			if (tagPattern_start > tagPattern_end){
				String c = content.substring(tagPattern_end, tagPattern_start);
				skipProtectChar(translator, sb, c);
			}
			
			sb.append(tagMatcher.group());
			
			tagPattern_end = tagMatcher.end();
		}
		// Text after the last splitting tag, or the whole content if there is no such tag, is
		// translated last.
		skipProtectChar(translator, sb, content.substring(tagPattern_end));
		
		return sb.toString();
	}
	
	private static void skipProtectChar(Translator translator, StringBuilder sb, String c){
		if (c.matches("\\s*")) {
			sb.append(c);
		} else {
			ArrayList<String> texttaglist = new ArrayList<String>();
			c = extractTexttag(c, texttaglist);
			c = translator.translate(c);
			c = insertTexttag(c, texttaglist);
			sb.append(c);
		}
	}
	
	private static String insertTexttag(String src, ArrayList<String> texttaglist) {
		String dest = src;
		// Tags are restored first-in, first-out, one per placeholder. Replacement stops when
		// either the placeholders or the tags run out, so extra placeholders stay in the text and
		// extra tags are dropped.
		while (dest.indexOf(HtmlParseHelper.texttagchar) != -1 && texttaglist.size() > 0) {
			// quoteReplacement keeps "$" and "\" inside a tag from being read as group references.
			dest = dest.replaceFirst(HtmlParseHelper.texttagchar, Matcher.quoteReplacement(texttaglist.remove(0)));
		}
		return dest;
	}
	
	private static String extractTexttag(String src, ArrayList<String> texttaglist) {
		Matcher m = HtmlParseHelper.texttagPattern.matcher(src);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			texttaglist.add(m.group());
			m.appendReplacement(sb, HtmlParseHelper.texttagchar);
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
