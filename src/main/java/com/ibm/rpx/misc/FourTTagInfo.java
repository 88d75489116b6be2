/*
 * Hands out sequential tags and logs each one as a tab-separated line, using static state that
 * every caller shares. Each setTag call resets the counter and picks the log file. Each getTag
 * call then increments the counter, zero-pads it and returns the tag followed by that number.
 * writeLog appends the matching row to the log file as UTF-8, or prints it to standard output when
 * no setTag call has set a file.
 */
package com.ibm.rpx.misc;

import com.ibm.rpx.Message;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class  FourTTagInfo 
{
	private static int stringCount;
	private static String tag;
	private static File refFile;

	public static boolean bShowId = true;
	public static boolean bIncludeId = true;
	public static boolean bIncludePath = true;
	public static boolean bIncludeKey = true;
	public static boolean bIncludeValue = true;
	public static String filePath;
	
	//resets the counter and starts a new "<tag>.txt" log file.
	public static void setTag(String tag)
	{
		stringCount = 0;
		FourTTagInfo.tag = tag;
		refFile = new File(FourTTagInfo.tag + ".txt");
		// Deleting the old file lets each tag run start a fresh log, since writeLog only ever
		// appends.
		refFile.delete();
	}

	public static void setTag(String tag, File refFile)
	{
		stringCount = 0;
		FourTTagInfo.tag = tag;
		FourTTagInfo.refFile = refFile;
		FourTTagInfo.refFile.delete();
	}

 	/**
 	 * @param file
	 * @param key
 	 * @param value
 	 * @return a unique 4T tag
 	 */
	public static String getTag(File file, String key, String value)
	{
		stringCount++;
		
		String id = Integer.toString(stringCount);
		// Pads to at least five digits, so count 7 gives "00007". Counts from 100000 up are left
		// at their full length.
		while (id.length() < 5)
		{
			id = "0" + id;
		}
		// With bShowId off, the returned tag has no number, and the log row gets an empty id
		// column.
		if (!bShowId)
			id ="";
		writeLog(id, file, key, value);
		return tag + id;
	}
	public static String getFileName(File file)
	{
		String fileName;
		if (filePath != null)
			fileName = filePath;
		else
		{
			fileName = file.getAbsolutePath();
			// Keeps only the part after "temp_NVB_src" and one separator. For example,
			// "C:\w\temp_NVB_src\p\A.java" becomes "p\A.java" and then "p/A.java".
			if (fileName.indexOf("temp_NVB_src") >= 0)
			{
				int start = fileName.indexOf("temp_NVB_src");
				fileName = fileName.substring(start + "temp_NVB_src".length() + 1);
			}
			else if (fileName.indexOf("eclipse") >= 0)
			{
				int start = fileName.indexOf("eclipse");
				fileName = fileName.substring(start);
			}
			fileName = fileName.replaceAll("\\\\", "/");
		}
		return fileName;
		
	}
	private static void writeLog(String id, File file, String key, String value)
	{
		getFileName(file);
		String fileName;
		if (filePath != null)
			fileName = filePath;
		else
		{
			fileName = file.getAbsolutePath();
			if (fileName.indexOf("temp_NVB_src") >= 0)
			{
				int start = fileName.indexOf("temp_NVB_src");
				fileName = fileName.substring(start + "temp_NVB_src".length() + 1);
			}
			else if (fileName.indexOf("eclipse") >= 0)
			{
				int start = fileName.indexOf("eclipse");
				fileName = fileName.substring(start);
			}
			fileName = fileName.replaceAll("\\\\", "/");
		}
		if (key == null)
			key = "";
		StringBuffer buffer = new StringBuffer();
		// Each included field is followed by a tab, and the final tab is cut off when the row is
		// written.
		if (bIncludeId)
			buffer.append(id + "\t");
		if (bIncludePath)
			buffer.append(fileName + "\t");
		if (bIncludeKey)
			buffer.append(key + "\t");
		if (bIncludeValue)
			buffer.append(value + "\t");
		// refFile stays null until a setTag call.
		if (refFile == null)
		{
			if (buffer.length() > 0)
				System.out.println(buffer.substring(0, buffer.length()-1));
			else
				System.out.println();
			return;
		}
		FileOutputStream outStream;
		OutputStreamWriter outStreamWriter = null;
		BufferedWriter writer;
		try
		{
			// The file is opened in append mode on every call, so rows build up across calls.
			outStream = new FileOutputStream(refFile, true);
			outStreamWriter = new OutputStreamWriter(outStream, "UTF8");
			writer = new BufferedWriter(outStreamWriter);
			if (buffer.length() > 0)
				writer.write(buffer.substring(0, buffer.length()-1));
			writer.newLine();
			writer.close();
		}
		catch (IOException e)
		{
			// Errors are reported rather than thrown, and the counter has already moved on.
			Message.show(Message.error, e.getMessage()); 

		}
	}
	
}
