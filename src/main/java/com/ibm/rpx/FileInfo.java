package com.ibm.rpx;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
  *
  *	This class represents a source file and its handling within rpx:
  *	<ul>
  *	<li>the source file and the target file, absolute or relative as the user has provided
  *	<li>the file type, which drives the selection of the Handler for the source file
  *	<li>the audience of the file
  *	</ul>
  *
**/
public class FileInfo
{
		/**
		  *
		  *	The path and file name (including extension) of the source file.
		  *
		**/
		public File sourceFile;
		/**
		  *
		  *	The path and file name (including extension) of the target file.
		  *
		**/
		public File targetFile;
		/**
		  *
		  *	A label explaining the file type.
		  *
		**/
		public String fileType;
		/**
		  *
		  *	The audience of the file. Defaults to <code>"GA"</code> when <code>null</code> is given.
		**/
    public String fileAudience;
		/**
		  *
		  *	Provides values for source and target file, file type and audience. A <code>null</code>
		  *	target file, file type or audience is replaced by its default.
		  *
		**/
		public FileInfo(File sourceFile, File targetFile, String fileType, String fileAudience)
		{
		this.sourceFile = sourceFile;
		if (targetFile == null)
				this.targetFile = getTargetFile(sourceFile);
		else
				this.targetFile = targetFile;
		if (fileType == null)
				this.fileType = HandlerPicker.autodetect;
		else
				this.fileType = fileType;
    if (fileAudience == null)
        this.fileAudience = "GA";
    else
        this.fileAudience = fileAudience;
		}
		/**
		  *
		  *	See {@link #FileInfo(File,File,String,String)}
		  *
		**/
		public FileInfo(File sourceFile, File targetFile, String fileType)
		{
		this(sourceFile, targetFile, fileType, null);
    }
		/**
		  *
		  *	See {@link #FileInfo(File,File,String,String)}
		  *
		**/
		public FileInfo(File sourceFile, File targetFile)
		{
		this(sourceFile, targetFile, null, null);
		}
		/**
		  *
		  *	See {@link #FileInfo(File,File,String,String)}
		  *
		**/
		public FileInfo(File sourceFile)
		{
		this(sourceFile, null, null, null);
		}
    /**
      * Constructs a FileInfo object from string arguments.
    **/
    public FileInfo(String sourceFilePath, String targetFilePath, String fileType, String fileAudience)
		{
		// Uses the same defaults as the File constructor. A null source path throws
		// NullPointerException from new File.
		sourceFile = new File(sourceFilePath);
		if (targetFilePath == null)
        targetFile = getTargetFile(sourceFile);
		else
				targetFile = new File(targetFilePath);
		if (fileType == null)
				this.fileType = HandlerPicker.autodetect;
		else
				this.fileType = fileType;
    if (fileAudience == null)
        this.fileAudience = "GA";
    else
        this.fileAudience = fileAudience;
		}
    /**
      * @see #FileInfo(String,String,String,String)
    **/
    public FileInfo(String sourceFilePath, String targetFilePath, String fileType)
		{
		this(sourceFilePath, targetFilePath, fileType, null);
		}
    /**
      * @see #FileInfo(String,String,String,String)
    **/
    public FileInfo(String sourceFilePath, String targetFilePath)
		{
		this(sourceFilePath, targetFilePath, null, null);
		}
    /**
      * @see #FileInfo(String,String,String,String)
    **/
    public FileInfo(String sourceFilePath)
		{
		this(new File(sourceFilePath), null, null, null);
		}
		/**
		  *
		  *	Evaluates whether two FileInfo objects conflict. This is the case if any of the source
		  *	and target files of one object equals the source or target file of the other.
		  *
		**/
		public boolean equals(FileInfo fileInfo)
		{
		// This overloads Object.equals rather than overriding it, so it is picked only where the
		// argument's static type is FileInfo. equals(Object) and collections still compare
		// identity. The relation is not transitive, and a null argument throws
		// NullPointerException.
		if (sourceFile.equals(fileInfo.sourceFile) || targetFile.equals(fileInfo.targetFile)
        || sourceFile.equals(fileInfo.targetFile) || targetFile.equals(fileInfo.sourceFile))
				return true;
		else
				return false;
		}
		/**
		  *
		  *	Returns the default target file: the source file path with ".2" appended.
		  *
		**/
		protected static File getTargetFile(File sourceFile)
		{
		// Example: "doc/a.html" gives "doc/a.html.2".
		return new File(sourceFile + ".2");
		}
    /**
      * Inserts the locale id before the extension of the file name, after removing a trailing
      * <code>_en</code> or <code>_en_US</code>. Returns <code>null</code> if the name already ends
      * with another locale id.
    **/
    public static File addUnderscoreLocaleId(File variantIdFile, String countryIdentifier)
		{
    String tempFile = variantIdFile.getAbsolutePath();
    tempFile = addUnderscoreLocaleId(tempFile, countryIdentifier);
    if (tempFile == null)
        return null;
		return new File(tempFile);
    }
    /**
      * See {@link #addUnderscoreLocaleId(File,String)}
    **/
    protected static String addUnderscoreLocaleId(String targetFileP, String countryIdentifier)
		{
		// The name must contain a ".". Without one, lastIndexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException. The last dot of the whole absolute path is used, even
		// if it lies in a directory name.
		String in = targetFileP.substring(0, targetFileP.lastIndexOf("."));
		String suffix = targetFileP.substring(targetFileP.lastIndexOf("."));
		// A trailing _en or _en_US is stripped before the check, so "msg_en_US.txt" with "_de"
		// gives "msg_de.txt". countryIdentifier is appended as given, so it must carry its own
		// underscore.
		Pattern pEN = Pattern.compile("_en(_US)?\\Z");
		Matcher mEN = pEN.matcher(in);
		in = mEN.replaceAll("");
    // Name already carries a locale id
		Pattern p = Pattern.compile("_[a-z]{2}(_[A-Z]{2})?\\Z");
		// Any two lowercase letters after the last underscore count as a locale id, so
		// "setup_ab.txt" also returns null.
		Matcher m = p.matcher(in);
    if (m.find())
        return null;
		return in + countryIdentifier + suffix;
    }

/**
  *
  *	Replaces the English directory (<code>en</code>, <code>enu</code>, <code>en-US</code> or
  *	<code>en_US</code>) in the file's path by <code>localeIdP</code>. If the path has no such
  *	directory, the locale directory is placed directly above the file. The parent directory
  *	of the new file is created if it does not exist.
  *
**/
    public static File renameEnglishDirectory(File oldFile, String localeIdP)
		{
    String tempFile = oldFile.getAbsolutePath();
    tempFile = renameEnglishDirectory(tempFile, localeIdP);
    File newFile = new File(tempFile);
		File parentDir = newFile.getParentFile();
		if (!parentDir.exists())
				parentDir.mkdirs();
    return newFile;
    }

/**
  *
  * See {@link #renameEnglishDirectory}
  *
**/

    protected static String renameEnglishDirectory(String oldString, String localeIdP)
		{
    String dollarString;
		{
				// This matches en or enu, optionally followed by -US or _US, between two
				// separators, ignoring case. Example: "/doc/en/a.html" with "de" gives
				// "/doc/de/a.html". "/doc/a.html" first becomes "/doc/en-US/a.html" and then also
				// ends up as "/doc/de/a.html".
				Pattern pEN = Pattern.compile("([\\\\/])enu?([-_]US)?([\\\\/])", Pattern.CASE_INSENSITIVE);
				Matcher mEN = pEN.matcher(oldString);
				// No English directory in the path: insert an en-US directory before the file name
				if (!mEN.find())
				{
					mEN = pEN.matcher(oldString.substring(0, oldString.lastIndexOf(File.separator)) + 
							File.separator + "en-US" + oldString.substring(oldString.lastIndexOf(File.separator)));
					mEN.find();
				}
				// The separators captured by the first match are reused for every replacement.
				// string2RegEx escapes the text so that backslash separators are not taken as
				// replacement escapes. Every English directory in the path is replaced.
				dollarString = mEN.replaceAll(DynamicallyLoadedObject.string2RegEx(mEN.group(1) + localeIdP + mEN.group(3)));
		}
		return dollarString;
	}
}
