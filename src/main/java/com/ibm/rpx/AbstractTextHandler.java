package com.ibm.rpx;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

	/**
	 * Base for line-oriented text handlers. Each line is split into comment and string parts, and
	 * subclasses translate string parts by overriding handleString.
	 */
	public abstract class AbstractTextHandler extends Handler
	{
	// superclass for text file handlers

	// global fields available to all handlers
	protected BufferedReader	br;
	protected BufferedWriter	bw;
	protected boolean			translate;
	protected boolean			hasbom;				//whether file has the UTF encoding byte order mark
	protected String			escapeMarker;
	protected boolean			inCommentBlock;
	protected boolean			useBomEncoding = true;
	protected String			sourceEncoding = "utf8";
	protected String			dntTranslateBegin;
	protected String			dntTranslateEnd;
	protected boolean			commentAtLineBegin;
	protected String			singleLineCommentMarker;
	protected String			multilineCommentStart;
	protected String			multilineCommentEnd;
	protected String			optUseBomEncoding;
	protected String			optSourceEncoding;
	protected String			optDntBegin;
	protected String			optDntEnd;
	
	public AbstractTextHandler()
	{
		// The Java literal holds three characters: two backslashes followed by u. The same marker
		// is used to decode escapes on read and to re-encode them for ascii output.
		escapeMarker = "\\\\u";
		commentAtLineBegin = true;
	}

	/**
	 * Returns false if the superclass rejects the file or any exception escapes while processing
	 * content. initHandler runs first so comment and translate state never carries over from the
	 * previous file.
	 */
	public boolean doFile(FileInfo fileInfo)
	{
		// returns True if handler.doFile() worked, False otherwise
		if (!super.doFile(fileInfo)) return false;
		initHandler();
		try
		{
			doFileContent();
			return true;
		}
		catch (Exception e)
		{
			Message.show(Message.error,e.toString());
		}
		return false;
	}
	
	/**
	 * analysisEncoding must run before the reader is opened, because it may replace sourceEncoding
	 * and set hasbom. The target is written in the same encoding as the source. The configured
	 * encoding is restored afterwards, so the next file starts from it.
	 */
	protected void doFileContent() throws Exception
	{
		String configuredEncoding = sourceEncoding;
		analysisEncoding();
		// check to see if there is a source bom encoding. If so, discard its bytes (3 for UTF-8, 2 for UTF-16) and use that encoding
		try
		{
			FileInputStream fis = new FileInputStream(fileInfo.sourceFile);
			if (hasbom) { fis.read(); fis.read(); if (sourceEncoding.equals(UTF8)) fis.read(); }
			br = new BufferedReader(new InputStreamReader(fis,sourceEncoding));
			FileOutputStream fos = new FileOutputStream(fileInfo.targetFile);
			bw = new BufferedWriter(new OutputStreamWriter(fos,sourceEncoding));
			String s;
			while ((s = getLine(br)) != null)
				{
				lineNumber++;
				// Escapes are decoded before doLine, so comment and marker matching see real
				// characters. writeLine re-encodes them only for an ascii target.
				writeLine(doLine(asciiToUnicode(s,escapeMarker)));
				// Reset after every line, so a line gets a separator only if one is set while that
				// line is read. Without one, writeLine writes the text bare.
				lineSepChar = null;
				}
		}
		finally
		{
			if (br != null) br.close();
			if (bw != null) bw.close();
			sourceEncoding = configuredEncoding;
		}
	}

	protected void writeLine(String s) throws IOException
	{
		// checks for ascii destination
		if (sourceEncoding.equalsIgnoreCase("ascii")) s = unicodeToAscii(s,escapeMarker);
		if (lineSepChar == null) bw.write(s);
		else bw.write(s+lineSepChar);
	}

	
	/**
	 * Only runs when useBomEncoding is on. A detected BOM encoding overrides the configured
	 * sourceEncoding.
	 */
	protected void analysisEncoding() throws Exception
	{
		// sets sourceEncoding to any thats detected (if any)
		if (useBomEncoding)
			{
			String s = getBr(fileInfo.sourceFile).getBomEncoding();
			if (s != null) { sourceEncoding = s; hasbom = true; }
			}
	}
	
	/**
	 * translate starts true, so text is translated until a do-not-translate begin marker appears
	 * in a comment.
	 */
	protected void initHandler()
	{
		inCommentBlock = false;
		translate = true;
		lineSepChar = null;
		hasbom = false;
	}
	
	protected java.util.List<KeyVal> getSubOptions()
	{
		return Collections.emptyList();
	}
	
	/**
	 * Returning true makes setOption pass unrecognised keys to keyNotFound. A subclass that
	 * handles the key itself returns false.
	 */
	protected boolean setSubOptions()
	{
		// allows subclasses to intercept a call to keyNotFound()
		// returns True if subclass uses local keyNotFound() method
		return true;
	}
	
	protected String convertNullString(String s)
	{
		// Both null and the nullString value, compared case-insensitively, become null.
		return (s == null || s.equalsIgnoreCase(nullString)) ? null : s;
	}
	
	protected boolean convertString2Bool(String s)
	{
		// A missing value falls back to defaultBool.
		return (s != null) ? string2Bool(s) : defaultBool;
	}

	protected void setSubString(java.util.Locale locale)
	{
	}
	
	/**
	 * Blank and whitespace-only lines skip comment analysis entirely, so they never change
	 * inCommentBlock or translate. The line separator is added later by writeLine.
	 */
	protected String doLine(String s)
	{
		// s is one line of text WITHOUT its CR. Must output the line including CR.
		if ((s == null) || (s.trim().length() == 0)) return "";
		// s not empty, comment or to be translated
		return analysisComment(s);
	}

	/**
	 * The marker options are inserted into regular expressions unescaped, so they must be valid
	 * regex and any metacharacters act as regex.
	 */
	protected String analysisComment(String s)
	{
		if (commentAtLineBegin)
		{
		// If MultilineCommentStart&End are set: a comment block begins on a line starting with MultilineCommentStart and ends on a line ending with MultilineCommentEnd; such lines are comment in their entirety.
		// If SingleLineCommentMarker is set: a line starting with SingleLineCommentMarker is identified as comment.
		// Otherwise, the function returns the entire line, analysed for string.
			boolean oneLineIsComment=false;
			if(multilineCommentStart != null && multilineCommentEnd != null)
				{
				if(!inCommentBlock)
					{
					if(s.matches("\\A\\s*("+multilineCommentStart+").*"))
					// "\\A\\s*(<!--).*")
						{
						inCommentBlock =true;
						}
					}
				// This is also tested on the line that just opened the block, so a block that
				// opens and closes on one line is a whole-line comment and leaves inCommentBlock
				// false.
				if(inCommentBlock		//matches("-->")
					&& s.matches(".*("+multilineCommentEnd+")\\s*\\Z"))
					// ".*(-->)\\s*\\Z"
						{
						inCommentBlock = false;
						return doComment(s);
						}
				}
			// The single-line marker is only tested outside a block. Lines inside an open block
			// fall through to doComment.
			if(!inCommentBlock && singleLineCommentMarker != null)
				{
				if(s.matches("\\A\\s*("+singleLineCommentMarker+").*"))
					oneLineIsComment=true;
				}
			if(!inCommentBlock && !oneLineIsComment) return analysisString(s);
			// no comment on line, translate entire line
			return doComment(s);
			// It IS a comment, do not translate entire line
		}
		else // commentAtLineBegin is false, comment can start anywhere in the line
		{
			if(multilineCommentStart != null && multilineCommentEnd != null)
			{
			// The lazy prefix stops at the first start marker. For "a <!-- b", group 1 is "a " and
			// group 2 is "<!-- b".
			Pattern pat1=Pattern.compile("(.*?)((" + multilineCommentStart + ").*)");	// "(.*?)((<!--).*)"
			// Group 1 runs up to and including the first end marker, and group 3 is the rest. For
			// "x --> y" they are "x -->" and " y".
			Pattern pat2=Pattern.compile("(.*?(" + multilineCommentEnd + "))(.*)");		// "(.*?(-->))(.*)"
			
				Matcher match1=pat1.matcher(s);
				Matcher match2=pat2.matcher(s);
				if(!inCommentBlock && match1.find())	// no comment in progress and the line contains MultilineCommentStart: comment and line to be analysed for string until start of comment
				{
					inCommentBlock = true;
					String analyseString=match1.group(1);
					String doCommentString=match1.group(2);
					// A block that also closes on this line ends there; the rest is analysed again.
					Matcher end=pat2.matcher(doCommentString.substring(match1.group(3).length()));
					if(end.find())
					{
						inCommentBlock = false;
						return analysisString(analyseString) + doComment(match1.group(3) + end.group(1)) + analysisComment(end.group(3));
					}
					return analysisString(analyseString) + doComment(doCommentString);
				}
				else if(inCommentBlock && match2.find())	// in comment and line contains MultilineCommentEnd: comment before end of comment, the rest analysed again
				{
					inCommentBlock = false;
					String doCommentString=match2.group(1);
					String analyseString=match2.group(3);
					return doComment(doCommentString) + analysisComment(analyseString);
				}
			}

			// Also reached when multiline markers are set but neither pattern matched. Text before
			// the first marker is a string, the rest is comment.
			if(!inCommentBlock && singleLineCommentMarker != null)	// no comment in progress and the line contains SingleLineCommentMarker: Comment at end of line, string before
			{
				Pattern pat1=Pattern.compile("(.*?)((" + singleLineCommentMarker + ").*)");
				Matcher match1=pat1.matcher(s);
				if(match1.find())
				{
					String analyseString=match1.group(1);
					String doCommentString=match1.group(2);
					return analysisString(analyseString) + doComment(doCommentString);
				}
			}
			
			if(inCommentBlock)	//the entire line is to be analysed for comment
				{
				return doComment(s);
				}
			else
				{
				return analysisString(s);
				}
		}
	}
		
		
		
	protected String analysisString(String s)
	{
		// While inside a do-not-translate region, string parts are returned unchanged.
		if (!translate) return s;
		if ((s == null) || (s.trim().length() == 0)) return s;
		return handleString(s);
	}

	/**
	 * Identity by default. Subclasses override this to translate.
	 */
	protected String handleString(String s)
	{
		return s;
	}
	
	/**
	 * Do-not-translate markers are only searched for in comment text, as case-insensitive regex.
	 * Begin is tested before end, so a comment holding both leaves translate true.
	 */
	protected String doComment(String s)
	{
		if (dntTranslateBegin == null || dntTranslateEnd == null) return s;
		if (translate && Pattern.compile(dntTranslateBegin,Pattern.CASE_INSENSITIVE).matcher(s).find()) translate = false;
		if (!translate && Pattern.compile(dntTranslateEnd,Pattern.CASE_INSENSITIVE).matcher(s).find()) translate = true;
		return s;
	}
	
	/**
	 * Order is superclass options, the four options here, then subclass options. A null from
	 * getSubOptions is tolerated.
	 */
	public KeyVal[] getOptions()
	{
	// options to save/restore in the config file
		KeyVal[] k = super.getOptions();
		java.util.List<KeyVal> kl = new ArrayList<KeyVal>();
		kl.addAll(Arrays.asList(k));
		kl.add(new KeyVal(optUseBomEncoding,bool2String(useBomEncoding)));
		kl.add(new KeyVal(optSourceEncoding,sourceEncoding));
		kl.add(new KeyVal(optDntBegin,dntTranslateBegin));
		kl.add(new KeyVal(optDntEnd,dntTranslateEnd));
		java.util.List<KeyVal> tkl = getSubOptions();
		if (tkl != null) kl.addAll(tkl);
		return kl.toArray(new KeyVal[kl.size()]);
	}
	
	/**
	 * Keys are compared case-insensitively against the localized option names, which are set in
	 * setStrings.
	 */
	public void setOption(String key,String val)
	{
	// set value based on key for the config file
		if (key.equalsIgnoreCase(optExtension)) defaultExtension = convertNullString(val);
		else if (key.equalsIgnoreCase(optSourceEncoding)) sourceEncoding = convertNullString(val);
		else if (key.equalsIgnoreCase(optDntBegin)) dntTranslateBegin = convertNullString(val);
		else if (key.equalsIgnoreCase(optDntEnd)) dntTranslateEnd = convertNullString(val);
		else if (key.equalsIgnoreCase(optUseBomEncoding)) useBomEncoding = convertString2Bool(val);
		else if (setSubOptions()) keyNotFound(key,val);
	}
	
	/**
	 * Must run before getOptions or setOption, since option names are null until then. It also
	 * resets the do-not-translate markers to their resource defaults, overwriting any earlier
	 * setOption values.
	 */
	public void setStrings(java.util.Locale locale)
	{
		super.setStrings(locale);
		optSourceEncoding = getString("optSourceEncoding",locale);
		optUseBomEncoding = getString("optUseBomEncoding",locale);
		optDntBegin = getString("optDntBegin",locale);
		optDntEnd = getString("optDntEnd",locale);
		dntTranslateBegin = getString("dntTranslateBegin",locale);
		dntTranslateEnd = getString("dntTranslateEnd",locale);
		setSubString(locale);
	}	

}
