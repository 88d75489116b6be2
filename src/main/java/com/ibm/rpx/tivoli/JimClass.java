/*
 * Pseudo-translates a single string for a target language, using a Translator picked from the
 * inherited tran and abbr tables. The width- and byte-limited variants send the string through a
 * CustomTivoliXliffHandler. One instance is built in the static initializer, and the public static
 * methods delegate to it, so callers need no setup. main prints sample results for exact-match and
 * fallback cases.
 */
package com.ibm.rpx.tivoli;

import com.ibm.rpx.Handler;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.Translator;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.handlers.XliffHandler;

import java.io.UnsupportedEncodingException;

public class JimClass extends Tivoli {
	
	protected static JimClass instance = null;
	
	static {
		instance = new JimClass();
	}
	
	/**
	 * Private, so the static initializer creates the only instance and the pickers exist before
	 * any static call.
	 */
	private JimClass() {
		
		tPick = new TranslatorPicker();
		hPick = new HandlerPicker();
		
	}
	
	/**
	 * With exact match on, or when no entry matches, the result is tran[0]. Otherwise abbr and
	 * tran are read as parallel arrays: the first abbr[i] whose text after its first character
	 * equals the language, ignoring case, selects tran[i].
	 */
	private String getTranslatorType(String targetLanguage, Boolean enableExactMatch) {
		
		String translatorType = tran[0];
		
		if (!enableExactMatch) {
			for (int i = 0; i < abbr.length; i++) {
				if (abbr[i].substring(1).equalsIgnoreCase(targetLanguage) ) {
					translatorType = tran[i];
					break;
				}
			}
		}
		
		return translatorType;
		
	}
	
	protected String getMockedStringImpl(String unmockedString, String targetLanguage, Boolean enableExactMatch) {
		
		String translatorType = getTranslatorType(targetLanguage, enableExactMatch);
		
		Translator translator = tPick.getTranslator(translatorType);
		
		return translator.translate(unmockedString);
		
	}
	
	/**
	 * The handler gets the chosen translator and applies maxWidth under the given limit kind. If
	 * the handler is not an XliffHandler, or the encoding fails, the input comes back unchanged.
	 */
	protected String getMockedStringWithMaxWidthImpl(String unmockedString, String targetLanguage, Boolean enableExactMatch, Integer maxWidth, String limit) {
		
		String translatorType = getTranslatorType(targetLanguage, enableExactMatch);
		
		Translator translator = tPick.getTranslator(translatorType);
		
		String fullHandlerClassName = "com.ibm.rpx.handlers.CustomTivoliXliffHandler";
		// The handler is looked up by class name on every call.
		Handler handler = hPick.getHandlerFromClassName(fullHandlerClassName);
		
		handler.setTranslator(translator);
		
		if (handler instanceof XliffHandler) {
			
			XliffHandler xliffHandler = (XliffHandler) handler;
			
			try {
				return xliffHandler.translateString(unmockedString, maxWidth, limit);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
		
		return unmockedString;
		
	}
	
	protected String getMockedStringWithMaxBytesImpl(String unmockedString, String targetLanguage, Boolean enableExactMatch, Integer maxBytes) {
		
		// Reuses the width path with the limit kind byte, so maxBytes acts as the width.
		return getMockedStringWithMaxWidthImpl(unmockedString, targetLanguage, enableExactMatch, maxBytes, "byte");
	}
	
	public static String getMockedString(String unmockedString, String targetLanguage, Boolean enableExactMatch) {
		return instance.getMockedStringImpl(unmockedString,targetLanguage,enableExactMatch);
	}
	
	public static String getMockedStringWithMaxWidth(String unmockedString, String targetLanguage, Boolean enableExactMatch, Integer maxWidth, String limit) {
		return instance.getMockedStringWithMaxWidthImpl(unmockedString,targetLanguage,enableExactMatch,maxWidth,limit);
	}
	
	/**
	 * Not static, unlike the other helpers, but it still always uses the shared instance.
	 */
	protected String getMockedStringWithMaxBytes(String unmockedString, String targetLanguage, Boolean enableExactMatch, Integer maxBytes) {
		return instance.getMockedStringWithMaxBytesImpl(unmockedString,targetLanguage,enableExactMatch,maxBytes);
	}
	
	public static void main(String[] args) {
		System.out.println(getMockedString("abcdefg", "fr", false));
		System.out.println(getMockedString("abcdefg", "fr", true));
		// A language that matches no abbr entry falls back to tran[0], the same as exact match.
		System.out.println(getMockedString("abcdefg", "dodo", false));
		System.out.println(getMockedString("abcdefg", "dodo", true));
		System.out.println(getMockedStringWithMaxWidth("abcd", "fr", false, 10, "char"));
		System.out.println(getMockedStringWithMaxWidth("abcd", "fr", false, 10, "byte"));
		System.out.println(getMockedStringWithMaxWidth("abcd", "fr", true, 10, "char"));
		System.out.println(getMockedStringWithMaxWidth("abcd", "fr", true, 10, "byte"));
	}
		
		
	
}
