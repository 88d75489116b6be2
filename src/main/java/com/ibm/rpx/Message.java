/*
 * Routes status messages by severity and output target, all held in static fields that any class
 * can change. show drops a message whose severity switch is off or whose type matches none of the
 * three labels, and otherwise sends it to the console, to the results file, or to the GUI option,
 * which prints to the console. createOutputFile overwrites the results file with a date header,
 * and each later showFile call appends to it. A failed file write prints an error on the console
 * and sets outputType back to console.
 */
package com.ibm.rpx;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class Message
{
	public static final String optDisplayType = Messages.getString("Message_Display_Type_1"); //$NON-NLS-1$

	public static final String optShowError = Messages.getString("Show_Errors_2"); //$NON-NLS-1$

	public static final String optShowWarning = Messages.getString("Show_Warnings_3"); //$NON-NLS-1$

	public static final String optShowInfo = Messages.getString("Show_Info_4"); //$NON-NLS-1$
	
	public static final String optFileName = Messages.getString("Results_File_Name_5"); //$NON-NLS-1$

	public static final String error = Messages.getString("Error_6"); //$NON-NLS-1$

	public static final String warning = Messages.getString("Warning_7"); //$NON-NLS-1$

	public static final String info = Messages.getString("Info_8"); //$NON-NLS-1$

	public static final String console = Messages.getString("Console_9"); //$NON-NLS-1$

	public static final String gui = Messages.getString("GUI_10"); //$NON-NLS-1$
	
	public static final String file = Messages.getString("File_11"); //$NON-NLS-1$
	
	public static boolean showError = true;

	public static boolean showWarning = true;

	public static boolean showInfo = true;
	
	public static File outputFile = new File("RPX-Messages.txt"); //$NON-NLS-1$
	
	/**
	 * Compared case-insensitively with console, file and gui, so any other value makes show print
	 * nothing.
	 */
	public static String outputType = console;
	
	public static void createOutputFile()
	{
		DateFormat rpxDateFormat = DateFormat.getDateTimeInstance(
				DateFormat.FULL, // full date format
				DateFormat.FULL  // full time format
				);
		String stringRPXDateFormat = rpxDateFormat.format(new Date());
		
		try
		{
			// FileWriter opened without the append flag truncates any earlier results file.
			BufferedWriter outBW = new BufferedWriter(new FileWriter(outputFile));
			outBW.write(stringRPXDateFormat);
			outBW.newLine();
			outBW.newLine();
			outBW.flush();
			outBW.close();
		}
		catch (IOException ioe)
		{
			Message.showConsole(
					error,Messages.getString("Unable_to_create_output_file.__Defaulting_to_console._13")); //$NON-NLS-1$
			outputType = console;
		}
		
	}
	
	public static void show(String type, String message)
	{
		if(display(type))
		{
			if (outputType.equalsIgnoreCase(console))
			{
				showConsole(type, message);
			}
			else if (outputType.equalsIgnoreCase(file))
			{
				showFile(type, message);
			}
			else if(outputType.equalsIgnoreCase(gui))
			{
				showGui(type, message);
			}
		}
	}

	/**
	 * An unrecognised type label returns false, so messages carrying it are never shown.
	 */
	private static boolean display(String type)
	{
		if (type.equalsIgnoreCase(error))
		{
			return showError;
		}
		if (type.equalsIgnoreCase(warning))
		{
			return showWarning;
		}
		if (type.equalsIgnoreCase(info))
		{
			return showInfo;
		}

		return false;
	}

	private static void showConsole(String type, String message)
	{
		System.out.println(type + Messages.getString("__t_14") + message); //$NON-NLS-1$
	}
	
	private static void showGui(String type, String message)
	{
		// the GUI option currently falls back to the console
		showConsole(type, message);
	}
	
	private static void showFile(String type, String message)
	{
		try
		{
			BufferedWriter outBW = new BufferedWriter(new FileWriter(outputFile, true));
			String[] splitNL;
			// A null message writes only the header line. Otherwise the text is split on the
			// bundle's separator, and each piece goes on its own prefixed line.
			if (message == null)
				splitNL = new String[0];
			else
				splitNL = message.split(Messages.getString("_n_15"));
			outBW.write(type + Messages.getString("__16")); //$NON-NLS-1$
			outBW.newLine();
			for (int i = 0; i < splitNL.length; i++)
			{
				outBW.write(Messages.getString("_t_17")); //$NON-NLS-1$
				outBW.write(splitNL[i]);
				outBW.newLine();
			}
			outBW.flush();
			outBW.close();
		}
		catch (IOException ioe)
		{
			Message.showConsole(
					error,
					Messages.getString("Unable_to_create_output_file.__Defaulting_to_console._13")); //$NON-NLS-1$
			// From here on, show writes to the console until outputType is changed again.
			outputType = console;
		}
	}
}
