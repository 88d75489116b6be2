package com.ibm.rpx;

import java.io.File;

/**
*	The Test class creates two different batch processes for testing the RPX
*	translation routines.
*/

public class Test {

	/**
	 * Runs two batches: every test01 file goes through Simple Bookended, then each test02 file
	 * goes through the translator chosen by the number in its name.
	 */
	public static void main(String[] args) {
		//	The root directory for the test files must be given on the
		//	command line; otherwise the program exits.

		String testParent = "";
		if (args.length > 0) testParent = args[0];
		else System.exit(1);
		String test01Dir = testParent + "/test01";
		String test02Dir = testParent + "/test02";
		File results = new File(testParent + "/results");


		HandlerPicker hPick = new HandlerPicker();
		TranslatorPicker tPick = new TranslatorPicker();
		FileInfoList fil = new FileInfoList();
		
		FileInfo fi;

		String testTranslatorName;

		// Message settings are static, so this results file stays in use until the second batch
		// replaces it.
		Message.outputType = Message.file;
		Message.outputFile = new File(results + "/test01RpxResults.txt");
		Message.createOutputFile();


		//	first do the files for the test in the test01 directory


		String[] tests01 = (new File(test01Dir + "/source")).list();
		for (int count = 0; count < tests01.length; count++) {
			if (tests01[count].startsWith("test01-")) {
				fil.addFileInfo( new FileInfo(
					new File(test01Dir + "/source/" + tests01[count]),
					new File(test01Dir + "/target/" + tests01[count])
					)
				);
			}
		}
		//	now translate the files (directly)
		testTranslatorName = "Simple Bookended";
		// An unknown title is reported, and the picker's current translator is returned in its
		// place.
		Translator trans = tPick.getTranslator(testTranslatorName);
		
		// getFileInfo is called until it returns null; each call gives the next entry.
		fi = fil.getFileInfo();
		while (fi != null) {
			Handler iHandler = hPick.getHandler(fi);
			iHandler.setTranslator(trans);
			if (iHandler.doFile(fi) == true) {
				Message.show(Message.info, "Successful translation of the file:\n\t" 
				+ fi.sourceFile + "\n\t" + fi.targetFile );
			} else {
				Message.show(Message.warning, "There were problems translating the file:\t" 
				+ fi.sourceFile);
			}
			fi = fil.getFileInfo();
		}

		//	write a rpxconfig file with the list of files
		
		Config c = new Config();
		// Relative path, so the config is written to the working directory, not under the test
		// root.
		c.configFile = new File("test1.rpxconfig");
		c.write(fil, hPick, tPick);


		//	-------------------------------------------------------------------------
		//	test the Internationalization with the files in the test02 (i18n) directory
		//	-------------------------------------------------------------------------
		
		fil.clearList();

		Message.outputType = Message.file;
		Message.outputFile = new File(results + "/test02RpxResults.txt");
		Message.createOutputFile();

		String[] tests02 = (new File(test02Dir + "/source")).list();

		for (int count = 0; count < tests02.length; count++) {
			if (tests02[count].startsWith("test02-")) {
				fil.addFileInfo( new FileInfo(
					new File(test02Dir + "/source/" + tests02[count]),
					new File(test02Dir + "/target/" + tests02[count])
					)
				);
			}
		}

		//	translators indexed by the number in the test file name
		Translator[] tr = new Translator[20];

		tr[1] = tPick.getTranslator("Bookended Translator");
		tr[2] = tPick.getTranslator("Rational Standard");
		tr[3] = tPick.getTranslator("Wide Roman");
		tr[4] = tPick.getTranslator("Simple Bookended");
		tr[5] = tPick.getTranslator("Simple Bookended");
		tr[6] = tPick.getTranslator("Simple Bookended");
		tr[10] = tPick.getTranslator("NWays Generic");
		tr[11] = tPick.getTranslator("NWays Portuguese");
		tr[12] = tPick.getTranslator("NWays French");
		tr[13] = tPick.getTranslator("NWays German");
		tr[14] = tPick.getTranslator("NWays Italian");
		tr[15] = tPick.getTranslator("NWays Japanese");
		tr[16] = tPick.getTranslator("NWays Korean");
 		tr[17] = tPick.getTranslator("NWays Simplified Chinese");
		tr[18] = tPick.getTranslator("NWays Spanish");
		tr[19] = tPick.getTranslator("NWays Traditional Chinese");

		fi = fil.getFileInfo();
		while (fi != null) {
			// Example: test02-11-menu.txt loses test02- to give 11-menu.txt, then everything from
			// the first dash on, leaving 11, which selects NWays Portuguese.
			String whichOne = fi.sourceFile.getName().replaceAll("test02-", "").replaceAll("-.+", "");
			// Integer.decode reads a leading 0 as octal and 0x as hex. Slots 0 and 7 to 9 are
			// never filled and hold null.
			Translator t = tr[Integer.decode(whichOne).intValue()];
			//	Reference the correct translator and handler explicitly, here. . .

			Handler iHandler = hPick.getHandler(fi);
			iHandler.setTranslator(t);
			if (iHandler.doFile(fi) == true) {
				Message.show( Message.info,
					"Successful translation of the file:\n\t" 
					+ fi.sourceFile + "\n\t" + fi.targetFile
				);
			} else {
				Message.show( Message.warning,
					"There were problems translating the file:\t"
					+ fi.sourceFile
				);
			}
			fi = fil.getFileInfo();
		}
		// Exit status is 0 even when files failed; failures appear only in the results files.
		System.exit(0);
	}
}
