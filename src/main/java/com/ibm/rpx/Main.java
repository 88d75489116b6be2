/*
 * Command-line entry that builds a FileInfoList, TranslatorPicker and HandlerPicker from a Config,
 * then runs each listed file through its handler with the configured translator. command chooses
 * the path by argument count: none writes a config file, one reads a config file, and two to four
 * give a source, a target, and optionally a config file and a file type. doIt works through the
 * list, reports each file's result through Message, and returns false if any file failed.
 */
package com.ibm.rpx;

import java.io.File;

public class Main
{
	private static boolean running_in_eclipse = false;
	
	private Main()
	{
	
	}

	public static void main(String args[])
	{
		// The exit status is 0 whatever command returns.
		command(args);
		System.exit(0);
	}

	public static boolean command(String[] args)
	{
		if(args.length==0)
		{
			Config c = new Config();
			FileInfoList fil = new FileInfoList();
			TranslatorPicker tp = new TranslatorPicker();
			HandlerPicker hp = new HandlerPicker();
			c.write(fil,hp,tp);
			Message.show(Message.info,"Created file: " + c.configFile.getAbsolutePath());
			return true;
		}
		else if (args.length==1)
		{		
	  		return doConfig(new Config (new File (args[0])));
		}
		else if (args.length==2)
		{		
	  		return doConfig (new Config(), new File (args[0]), new File (args[1]), null);
		}
		else if (args.length==3)
		{	
			// With three arguments, a first argument ending in ".rpxconfig" is taken as the config
			// file. Otherwise the third argument is the file type, as in "in.html out.html HTML".
			if (args [0].endsWith (".rpxconfig"))
				return doConfig (new Config (new File (args [0])), new File (args [1]), new File (args [2]), null);
			else
				return doConfig (new Config(), new File (args [0]), new File (args [1]), args [2]);
		}
		else if (args.length==4)
		{
				return doConfig (new Config (new File (args[0])), new File (args [1]), new File (args [2]), args[3]);
		}
		else
		{
			Message.show(Message.info,
					     "Please refer to documentation for assistance in using command-line parameters.");
			return false;
		}
	}

	public static boolean doConfig(Config c)
	{
		FileInfoList fil = new FileInfoList();
		TranslatorPicker tp = new TranslatorPicker();
		HandlerPicker hp = new HandlerPicker();

		c.read();
		c.read(fil);
		c.read(tp);
		c.read(hp);
		return doIt(fil,tp,hp);
	}

	public static boolean doConfig(Config c,File fromF,File toF,String filetype)
	{
		FileInfoList fil = new FileInfoList();
		TranslatorPicker tp = new TranslatorPicker();
		HandlerPicker hp = new HandlerPicker();
		FileInfo fi = new FileInfo(fromF,toF,filetype);

		c.read();
		c.read(tp);
		c.read(hp);

		// Directory mode runs when the source is a directory and the target is either an existing
		// directory or does not exist yet. A target that exists as a plain file goes to the
		// single-file branch instead.
		if ((fromF.isDirectory())&&((toF.exists())&&(toF.isDirectory())||(!toF.exists())))
		{
			// make sure toF exists
			if (!toF.exists ())
				toF.mkdirs ();

			fil.clearList ();
			File[] fileList = fromF.listFiles ();

			// Only the direct children are listed, and each one maps to the same name under toF.
			for (int i=0;i<fileList.length;i++)
			{
				File currentFile = fileList[i].getAbsoluteFile();
				File newTargetFile = new File(toF.getAbsolutePath() +
				     System.getProperty("file.separator") + fileList[i].getName ());
				FileInfo currentFInfo = new FileInfo(currentFile,newTargetFile);

				// Without a file type every child is queued. With one, only children whose
				// extension-detected type equals it, ignoring case, are queued.
				if(filetype==null)
				{
					fil.addFileInfo(currentFInfo);
				}
				else
				{
					hp.autodetectFileType(currentFInfo);
					if(currentFInfo.fileType.equalsIgnoreCase(filetype))
					{
						fil.addFileInfo(currentFInfo);
					}
				}
			}
		}
		else
		{
			// A null type is detected from the extension, while a given type is kept as passed to
			// the FileInfo constructor.
			if(filetype==null)
			{
				hp.autodetectFileType(fi);
			}
			fil.addFileInfo(fi);
		}
		return doIt(fil,tp,hp);
	}

	public static boolean doIt(FileInfo fi,TranslatorPicker tp,HandlerPicker hp)
	{
		FileInfoList fil = new FileInfoList();
		fil.addFileInfo(fi);
		return doIt(fil,tp,hp);
	}

	public static boolean doIt(FileInfoList fil,TranslatorPicker tp,HandlerPicker hp)
	{
		// One translator serves every file, and its audience is set again for each file before the
		// handler is chosen.
		Translator t = tp.getTranslator();
		FileInfo fi = fil.getFileInfo();
		boolean success = true;

		while(fi!=null)
		{
			t.setAudience(fi.fileAudience);  // sets the audience for the translator
			Handler h = hp.getHandler(fi);
			h.setTranslator(t); //TODO: figure out if really necessary

			//TODO: think about insuring successful translation

			if (h.doFile(fi))
			{
				Message.show(Message.info,
						Messages.getString("Successful_translation_of_the_file__n_t_3") + //$NON-NLS-1$
					     fi.sourceFile +
					     Messages.getString("_n_t_4") + //$NON-NLS-1$
					     fi.targetFile);
			}
			else
			{
				Message.show(Message.warning,
						Messages.getString("There_were_problems_translating_the_file__n_t_5") + //$NON-NLS-1$
					     fi.sourceFile + "\n" + "\t" + fi.targetFile);
				success = false;
			}

			// The loop ends only when getFileInfo returns null, so that call must advance through
			// the list.
			fi=fil.getFileInfo();
		}

		return success;
	}
	
	/**
	 * Returns the count from the word-counter translator, or -1 when the handler reports failure.
	 * The count is reset first so that earlier runs do not add to it.
	 */
	public static int getWordCount (FileInfo fi)
	{
		HandlerPicker hp = new HandlerPicker();
		TranslatorPicker tp = new TranslatorPicker();

		Handler h = hp.getHandler (fi);
		h.translator = tp.getTranslator("RPT1 Word Counter");
		h.translator.resetCount();
		
		if (h.doFile (fi))
		{
			int wordCount = h.translator.getCount ();
			
			Message.show (Message.info, fi.sourceFile.getAbsolutePath() + "\t:\t" + wordCount);
			
			return wordCount;
		}
		else
		{
			Message.show (Message.warning, Messages.getString("There_were_problems_translating_the_file__n_t_5") + fi.sourceFile); 
			
			return -1;
		}
	}

	/**
	 * @param running_in_eclipse the running_in_eclipse to set
	 */
	public static void setRunningInEclipse (boolean running_in_eclipse)
	{
		Main.running_in_eclipse = running_in_eclipse;
	}

	/**
	 * @return the running_in_eclipse
	 */
	public static boolean getRunningInEclipse ()
	{
		return running_in_eclipse;
	}
}
