package com.ibm.rpx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
	*
	* A Handler is the object that knows how to process one type of files, regarding translation.
	*
**/
public abstract class Handler extends DynamicallyLoadedObject
{
		/**
		  *
		  *	First private use area Unicode character used to stand for an extracted variable value,
		  *	so that content that shouldn't be translated, like xml tags, is protected while the
		  *	line is processed.
		  *
		**/
		public static final int firstVarValPrivateChar = 61440;
		/**
		  *
		  *	The highest character of the Unicode private use area.
		  *
		**/
		public static final int lastVarValPrivateChar = 63743;
		/**
		  *
		  *	First private use area Unicode character used to stand for a wrapped line.
		  *
		**/
		public static final int firstWrappedLinePrivateChar = 59392;
		/**
		  *
		  *	The localized name of the extension option.
		  *
		**/
		protected String optExtension;
		/**
		  *
		  *	Resource bundle key that returns the default extension for files handled by this
		  * Handler.
		  *
		**/
		protected static final String defaultExtensionKey = "defaultExtension";
		/**
		  * The default extension for a file this Handler wants to touch; may be <code>null</code>.
		**/
		public String defaultExtension;
		/**
		  *
		  *	<code>Translator</code> to use.
		  *
		**/
		protected Translator translator;
		/**
		  *
		  *	Variable values taken out of a line by {@link #extractVarVals(String,String) extractVarVals}
		  *	and put back by {@link #insertVarVals(String) insertVarVals}. Values are added one by one
		  *	by {@link #addVarVal(String) addVarVal}.
		  *
		**/
		protected static String[] varVals;
		/**
		  *
		  *	Wrapped lines put back by {@link #insertWrappedLines(String) insertWrappedLines}.
		  *	Lines are added one by one by {@link #addWrappedLine(String) addWrappedLine}.
		  *
		**/
		protected String[] wrappedLines;
		/**
		  *
		  *	The line separator (\r, \n or \r\n) found at the end of the line last read by
		  *	{@link #getLine(BufferedReader)}; <code>null</code> if the line had none.
		  *
		**/
		protected String lineSepChar;
		/**
		  *
		  *	Localized string standing for a <code>null</code> {@link #defaultExtension} when the
		  *	options are returned as {@link com.ibm.rpx.KeyVal KeyVals}.
		  *
		**/
		protected String nullString;
		/**
		  *
		  * Indicates whether {@link #translateString(ITransInfo)} was called since the last
		  * {@link #doFile(FileInfo)}.
		  *
		**/
		protected boolean translateStringRun;
		/**
		  *
		  *	Line number being processed.
		  *
		**/
		protected int lineNumber;
		/**
		  *
		  *	<em>FileInfo</em> object with the source and target structure.
		  *
		**/
		protected FileInfo fileInfo;
		/**
		 * These are Java charset names accepted by InputStreamReader.
		 */
		protected static final String UNICODE_BIG_ENDIAN = "UnicodeBig";
		protected static final String UNICODE_LITTLE_ENDIAN = "UnicodeLittle";
		protected static final String UTF8 = "UTF8";
		/**
		  *
		  * Whether reinserted variable values are enclosed in brackets <code>[ ]</code>.
		  * Values that are a single tag are never enclosed.
		  *
		**/
		public static boolean addVarMarks = true;
		/**
		  *
		  * Sets the current line number to 0.
		  *
		**/
		
		public Handler()
		{
				setLineNumber(0);
		}
		/**
		  *
		  *	Sets a {@link com.ibm.rpx.Translator Translator}.
		  *
		**/
		public void setTranslator(Translator translator)
		{
				this.translator = translator;
		}
		/**
		  *
		  *	Stores the file info. The default method returns true if a translator is set.
		  *
		**/
		public boolean doFile(FileInfo fileInfo)
		{
				setFileInfo(fileInfo);
				// translateStringRun is cleared only when a translator is set.
				if (translator != null)
				{
						translateStringRun = false;
						return true;
				}
				return false;
		}
		/**
		  *
		  *	Returns the extension option, with {@link #nullString} standing for a
		  *	<code>null</code> {@link #defaultExtension}.
		  *
		**/
		public KeyVal[] getOptions()
		{
				KeyVal[] kv = new KeyVal[1];
				String out = defaultExtension;
				if (out == null)
						out = nullString;
				kv[0] = new KeyVal(optExtension, out);
				return kv;
		}
		/**
		  *
		  *	Sets the option.
		  *
		**/
		public void setOption(String key, String val)
		{
				if (key.equalsIgnoreCase(optExtension))
				{
						// A null val throws NullPointerException. The comparison ignores case, so
						// feeding getOptions output back in here restores a null defaultExtension.
						if (val.equalsIgnoreCase(nullString))
								defaultExtension = null;
						else
								defaultExtension = val;
				}
				else
						keyNotFound(key, val);
		}
		/**
		  *
		  *	Sets {@link #optExtension} and {@link #nullString}
		  *	in addition to the standard
      * {@link com.ibm.rpx.DynamicallyLoadedObject#setStrings(Locale) setStrings method}.
		  *
		**/
		public void setStrings(Locale locale)
		{
				super.setStrings(locale);
				optExtension = getString("optExtension", locale);
				nullString = getString("nullString", locale);
		}
		/**
		  *
		  *	Replaces every non-ASCII character of the "text" parameter by <code>regularEntity</code>
		  *	followed by the four-digit hexadecimal code of the character.
		  *
		**/
		protected String unicodeToAscii(String text, String regularEntity)
		{
				String s = text;
				String chr3;
				int chr2;
				char chr1;
				for (int i = 0; i < text.length(); ++i)
				{
						// Each non-ASCII character is written as four lowercase hex digits, e.g.
						// "é" (233) becomes regularEntity + "00e9". A character outside the Basic
						// Multilingual Plane gives two codes, one per surrogate.
						chr1 = text.substring(i).toCharArray()[0];
						chr2 = chr1;
						if (chr2 > 127)
						{
								chr3 = Integer.toHexString(chr2);
								while (chr3.length() < 4)
										chr3 = "0" + chr3;
								// Replacing the first remaining occurrence keeps the order,
								// because earlier occurrences are already gone. regularEntity is a
								// replacement string here, so any \ or $ in it is interpreted.
								s = Pattern.compile(Character.toString(chr1)).matcher(s).replaceFirst(regularEntity + chr3);
						}
				}
				return s;
		}
		/**
		  *
		  *	Converts the "text" parameter from ASCII to Unicode.
		  *
		**/
		protected String asciiToUnicode(String s, String regularEntity)
		{
				String out = s;
				String chr3;
				// Here regularEntity is used as a regex, unlike in unicodeToAscii.
				Matcher mLookUp = Pattern.compile(regularEntity + "[0-9A-Fa-f]{4}").matcher(out);
				Pattern pRegularEntity = Pattern.compile(regularEntity);
				char chr1;
				double chr2;
				int digits;
				while (mLookUp.find())
				{
						chr3 = pRegularEntity.matcher(mLookUp.group()).replaceAll("");
						chr2 = 0;
						digits = 0;
						// Digits are summed from the right, e.g. "00e9" gives 9 + 14*16 = 233.
						for (int i = (chr3.length() - 1); i >= 0; --i)
						{
								chr1 = chr3.charAt(i);
								if (chr1 == 'A' || chr1 == 'a')
										chr2 += 10 * Math.pow(16, digits++);
								else if (chr1 == 'B' || chr1 == 'b')
										chr2 += 11 * Math.pow(16, digits++);
								else if (chr1 == 'C' || chr1 == 'c')
										chr2 += 12 * Math.pow(16, digits++);
								else if (chr1 == 'D' || chr1 == 'd')
										chr2 += 13 * Math.pow(16, digits++);
								else if (chr1 == 'E' || chr1 == 'e')
										chr2 += 14 * Math.pow(16, digits++);
								else if (chr1 == 'F' || chr1 == 'f')
										chr2 += 15 * Math.pow(16, digits++);
								else if (Integer.parseInt(Character.toString(chr1)) <= 9)
										chr2 += Integer.parseInt(Character.toString(chr1)) * Math.pow(16, digits++);
						}
						String replacement = new Character((char)chr2).toString();
						// A decoded backslash is written as four backslash characters, which the
						// replacement reduces to two. A dollar sign is escaped, to stay literal.
						if (replacement.equals("\\"))
								replacement = "\\\\\\\\";
						else if (replacement.equals("$"))
								replacement = "\\$";
						// This replaces every occurrence of the same code, spelled in the same
						// case.
						out = Pattern.compile(regularEntity + chr3).matcher(out).replaceAll(replacement);
				}
				return out;
		}
		/**
		  *
		  *	Returns the source line with all variable values applied, enclosed in brackets if
		  *	{@link #addVarMarks} is set.
		  *
		**/
		protected String insertVarVals(String in)
		{
				if (addVarMarks)
						return insertVarVals(in, "[", "]");
				return insertVarVals(in, "", "");
		}
		/**
		  *
		  *	Does {@link #insertVarVals(String)} enclosing each value in the given prefix and suffix.
		  *
		**/
		protected String insertVarVals(String in, String prefix, String suffix)
		{
				String out = in;
				Pattern p = Pattern.compile("^<.+?>$");
				String fullPrefix = prefix;
				String fullSuffix = suffix;
				for (int i = 0; i < varVals.length; ++i)
				{
						// Only a value that starts with < and ends with > is inserted bare, e.g.
						// "<b>". With addVarMarks set, "%s" becomes "[%s]".
						Matcher m = p.matcher(varVals[i]);
						// A value that is a single tag is inserted without prefix and suffix
						if (m.find())
						{
								fullPrefix = "";
								fullSuffix = "";
						}
						// Index i stands for the character firstVarValPrivateChar + i, e.g. index
						// 0 for 61440. These characters are not regex metacharacters, so they
						// match literally. Values are used as replacement strings, which removes
						// the escapes that string2RegEx added: a stored "a\.b" is inserted as
						// "a.b".
						out = out.replaceAll(Character.toString((char)(i + Handler.firstVarValPrivateChar)), fullPrefix + varVals[i] + fullSuffix);
						// The prefix and suffix are restored after every value, so skipping them
						// for one tag does not affect the next value.
						fullPrefix = prefix;
						fullSuffix = suffix;
				}
				return out;
		}
		/**
		  *
		  * Returns the source line with all variable values protected by replacing them with
		  * characters from the private area of Unicode. Variable values occurring in strings have to be 
		  * extracted to keep them from being translated; they'll be reinserted by
		  * {@link #insertVarVals(String) insertVarVals}.
		  *
		**/
		protected String extractVarVals(String in, String regularExpression)
		{
				String out = in;
				// reset before using
				varVals = new String[0];
				char chr1;
				// varVals is static, so it is shared by all Handlers. Each call resets it, so
				// insertVarVals must run before the next extractVarVals on any Handler.
				int chr2 = firstVarValPrivateChar;
				Pattern p = Pattern.compile(regularExpression);
				// The matcher scans the original input, not out. A value that is found again takes
				// a new index, even though the first replaceAll already replaced every occurrence
				// of it.
				Matcher m = p.matcher(out);
				String match;
				while (m.find())
				{
						// The escaped form serves both as the pattern here and as the stored
						// value. As a pattern it matches the text literally.
						match = string2RegEx(m.group());
						chr1 = (char)chr2++;
						out = out.replaceAll(match, Character.toString(chr1));
						addVarVal(match);
				}
				return out;
		}
		/**
		  *
		  *	A method to implement stack-addition; it is used by
		  *	{@link #extractVarVals(String,String) extractVarVals} to put an
      * extracted variable value on the stack.
		  *
		**/
		protected void addVarVal(String s)
		{
				String old[] = varVals;
				varVals = new String[old.length + 1];
				int i = 0;
				for (; i < old.length; ++i)
						varVals[i] = old[i];
				varVals[i] = s;
				// 2304 values fit, from firstVarValPrivateChar to lastVarValPrivateChar. The warning
				// is only shown; further values still get characters beyond the private use area.
				if (varVals.length > lastVarValPrivateChar - firstVarValPrivateChar + 1)
						Message.show(Message.warning, "Range of allocated private characters exceeded");
		}
		/**
		  *
		  *	Returns the source line with all wrapped lines applied.
		  *
		**/
		protected String insertWrappedLines(String in)
		{
				String out = in;
				for (int i = 0; i < wrappedLines.length; ++i)
						out = out.replaceAll(Character.toString((char)(i + Handler.firstWrappedLinePrivateChar)), wrappedLines[i]);
				return out;
		}
		/**
		  *
		  *	A method to implement stack-addition; it puts a wrapped line on the stack.
		  *
		**/
		protected void addWrappedLine(String s)
		{
				// wrappedLines gets no initial array in this class. It must be set before the
				// first call here or in insertWrappedLines, or a NullPointerException is thrown.
				String old[] = wrappedLines;
				wrappedLines = new String[old.length + 1];
				int i = 0;
				for (; i < old.length; ++i)
						wrappedLines[i] = old[i];
				wrappedLines[i] = s;
		}
		/**
		  *
		  *	Reads one line, accepting \n, \r\n or a lone \r as line end, and returns it without
		  *	the line end; returns <code>null</code> at the end of input.
		  *	This method sets {@link #lineSepChar}.
		  *
		**/
		protected String getLine(BufferedReader fr) throws IOException
		{
				String line = "";
				lineSepChar = null;
				int chr1 = fr.read();
				while (chr1 != -1)
				{
						char chr2 = (char)chr1;
						if (chr1 == 0x0A)
						{
								lineSepChar = "\n";
								chr1 = -1;
						}
						else if (chr1 == 0x0D)
						{
								// mark(2) lets reset undo the one read made after a lone \r.
								fr.mark(2);
								chr1 = fr.read();
								if (chr1 == 0x0A)
								{
										line += chr2;
										chr2 = (char)chr1;
										lineSepChar = "\r\n";
								}
								else
								{
										// Lone \r: leave the next character for the next line
										fr.reset();
										lineSepChar = "\r";
								}
								chr1 = -1;
						}
						else
								chr1 = fr.read();
						// The separator is added before the length check, so a blank line returns
						// "" and only end of input returns null.
						line += chr2;
				}
				if (line.length() == 0)
						line = null;
				else
				{
						line = line.replaceAll("\r", "");
						line = line.replaceAll("\n", "");
				}
				return line;
		}
		/**
		  *
		  *	This method translates the string between the first and the last quotation mark.
		  *
		**/
		protected String replaceQuotes(String line)
		{
				String unchanged = line;
				try
				{
						// At least two quotation marks are needed. With fewer, substring throws,
						// the error is shown and the line is returned unchanged. Example: x =
						// "Hi"; splits into x = ", Hi and ";.
						String begin = line.substring(0, line.indexOf("\"") + 1);
						String quoted = line.substring(begin.length());
						quoted = quoted.substring(0, quoted.lastIndexOf("\""));
						String end = line.substring(line.lastIndexOf("\""));
						quoted = translateString(quoted);
						return begin + quoted + end;
				}
				catch (Exception error)
				{
						Message.show(Message.error, error.getMessage() + "\n\n" + line);
						System.out.println(error.getMessage() + "\n\n" + line);
						System.out.println(line.endsWith("\\"));
						return unchanged;
				}	
		}
		/**
		  *
		  *	This method translates the string between the first and the last delimiter and escapes
		  * all occurrences of the delimiter in the translation.
		  *
		**/
		protected String replaceQuotes(String line, String delim)
		{
				String unchanged = line;
				try
				{
						// The +1 assumes that delim is one character long.
						String begin = line.substring(0, line.indexOf(delim) + 1);
						String quoted = line.substring(begin.length());
						quoted = quoted.substring(0, quoted.lastIndexOf(delim));
						String end = line.substring(line.lastIndexOf(delim));
						quoted = translateString(quoted);
						// Unescaping first keeps delimiters that the translation already escaped
						// from getting a second backslash, so it's and it\'s both become it\'s.
						quoted = quoted.replace("\\" + delim, delim);
						quoted = quoted.replace(delim, "\\" + delim);
						return begin + quoted + end;
				}
				catch (Exception error)
				{
						Message.show(Message.error, error.getMessage() + "\n\n" + line);
						System.out.println(error.getMessage() + "\n\n" + line);
						System.out.println(line.endsWith("\\"));
						return unchanged;
				}	
		}
		/**
		  *
		  *	Calls the Translator associated with this Handler and returns its result.
		  *
		**/
		protected String translateString(String stringToTranslate)
		{
				return translateString(new TransInfo(stringToTranslate));
		}
		/**
		  *
		  *	See {@link #translateString(String)}
		**/
		protected String translateString(ITransInfo transInfo)
		{
				// A null translator throws NullPointerException; doFile returns false in that
				// case. translateStringRun is set only after translate returns.
				String translatedString = translator.translate(transInfo);
				translateStringRun = true;
				return translatedString;
		}
		/**
		  *
		  *	Translates <code>text</code> with the parts matching <code>varRegEx</code> protected,
		  *	handing the translator a {@link com.ibm.rpx.PIITransInfo PIITransInfo} with the current
		  *	file, the PII source and <code>text</code> as the display source string.
		  *
		**/
		protected String translateString(String text, String varRegEx, IPIISource piiSource)
		{
				PIITransInfo info = new PIITransInfo();
				info.setFileInfo(fileInfo);
				info.setPIISource(piiSource);
				info.setSourceString(extractVarVals(text, varRegEx));
				info.setDisplaySourceString(text);
				return insertVarVals(translateString(info));
		}
		/**
		  *
		  * Returns a BufferedReader on the given file, using the encoding given by a byte order mark
		  * if present and the default encoding otherwise.
		  *
		**/
		protected EncodedBufferedReader getBr(File theFile) throws IOException
		{
				FileReader fr = new FileReader(theFile);
				BufferedReader br = new BufferedReader(fr);
				String encoding = fr.getEncoding();
				int chr1;
				int chr2;
				int chr3;
				br.mark(10);
				String bomEncoding = null;
				// The byte order mark is read as raw bytes through a separate stream, because the
				// reader already decodes with the default encoding. A file shorter than three
				// bytes reads -1 and matches no mark.
				FileInputStream fis = new FileInputStream(theFile);
				chr1 = fis.read();
				chr2 = fis.read();
				chr3 = fis.read();
				fis.close();
				// UTF-8 byte order mark
				if (chr1 == 239 && chr2 == 187 && chr3 == 191)
						bomEncoding = UTF8;
				// UTF-16 big-endian byte order mark
				else if (chr1 == 254 && chr2 == 255)
					bomEncoding = UNICODE_BIG_ENDIAN;
				// UTF-16 little-endian byte order mark
				else if (chr1 == 255 && chr2 == 254)
						bomEncoding = UNICODE_LITTLE_ENDIAN;
				// Without a byte order mark nothing was read from br, so reset leaves it at the
				// start of the file.
				if (bomEncoding == null)
						br.reset();
				else
				{
						// The default-encoding reader is closed and the file is reopened with the
						// encoding the byte order mark gives. The UTF-8 decoder would keep the mark,
						// so its three bytes are skipped.
						br.close();
						fis = new FileInputStream(theFile);
						if (bomEncoding.equals(UTF8))
								fis.skip(3);
						InputStreamReader isr = new InputStreamReader(fis, bomEncoding);
						encoding = isr.getEncoding();
						br = new BufferedReader(isr);
				}
				return (new EncodedBufferedReader(br, encoding, bomEncoding));
		}
		/**
		  *
		  *	Indicates whether translatable content was found, i.e. whether a string was translated
		  *	since the last {@link #doFile(FileInfo)}.
		  *
		**/
		public boolean translatableContentFound()
		{
				return translateStringRun;
		}
		/**
		  *
		  *	Sets the current line number. This number is initially set to 0 by the default constructor.
		**/
		public void setLineNumber(int lineNumber)
		{
				this.lineNumber = lineNumber;	
		}
		/**
		  *
		  *	Returns the current line number being processed.
		**/
		public int getLineNumber()
		{
				return (lineNumber);
		}
		/**
		  *
		  *	Sets the <em>fileInfo</em> object.
		  *
		**/
		public void setFileInfo(FileInfo fileInfo)
		{
				this.fileInfo = fileInfo;
		}
		/**
		  *
		  *	Gets the <em>fileInfo</em> object.
		  *
		**/
		public FileInfo getFileInfo()
		{
				return fileInfo;
		}
		/**
		  *
		  * Holds a BufferedReader together with its encoding and the encoding given by a byte order
		  * mark, if any.
		  *
		**/
		protected class EncodedBufferedReader
		{
				/**
				  *
				  * The BufferedReader.
				  *
				**/
				private BufferedReader br;
				/**
				  *
				  * The encoding the BufferedReader uses.
				  *
				**/
				private String encoding;
				/**
				  *
				  * The encoding given by the byte order mark, or <code>null</code> if none was found.
				  *
				**/
				private String bomEncoding;
				
				public EncodedBufferedReader(BufferedReader br, String encoding, String bomEncoding)
				{
						this.br = br;
						this.encoding = encoding;
						this.bomEncoding = bomEncoding;
				}
				
				public BufferedReader getBufferedReader()
				{
						return br;
				}
				
				public String getEncoding()
				{
						return encoding;
				}
				
				public String getBomEncoding()
				{
						return bomEncoding;
				}
		}
}
