/*
 * This is the command-line entry point that turns a source file or directory tree into translated
 * targets and a PII map file. proceedCommand parses the options and sets up the shared PIIHelper
 * state before anything is processed: the XML recorder, the ID producer and any previous map.
 * doConfig then loads the configuration or writes a default one, sets the PIIEntry base path, and
 * queues a FileInfo for each recognised file. doIt drains that queue through the matching handlers
 * and writes the map once at the end. A bad or missing required option prints help and ends the
 * process.
 */
package com.ibm.rpx.tvt;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.Handler;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.KeyVal;
import com.ibm.rpx.Message;
import com.ibm.rpx.Messages;
import com.ibm.rpx.Translator;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.pii.DefaultIDProducer;
import com.ibm.rpx.pii.PIIHelper;
import com.ibm.rpx.utils.LogUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RpxTVTMain {
	/**
	 * doIt always uses the translator with this title, and it is requested by name when no
	 * configuration file exists yet.
	 */
	private String RPX_TVT_TRANSLATOR = "RPX_TVT_Translator";

	public static void main(String[] args) {
		Handler.addVarMarks = false;
		new RpxTVTMain().proceedCommand(args);
	}

	private void proceedCommand(String[] args) {
		// record used parameters
		List indexsOfUsedParams = new ArrayList();

		int argLength = args.length;
		Date buildDate = null;
		File previousMapFile = null;
		Config config = null;
		File source = null;
		File target = null;
		File mapFileParent = null;
		// parse and set debug
		for (int i = 0; i < argLength; i++) {
			if (args[i].equals("-debug")) {
				indexsOfUsedParams.add(i);
				LogUtil.setLog(LogUtil.Log.debug);
				break;
			}
		}
		LogUtil.log("analysis parameters of smart TVT call entry!");
		// An option that takes a value consumes it by advancing i. A missing or bad value leads to
		// consoleHelp, which exits, so the code after this loop only sees values that passed these
		// checks.
		for (int i = 0; i < argLength; i++) {
			if (args[i].equals("-build")) {
				indexsOfUsedParams.add(i);
				if ((i + 1 < argLength)) {// to find "build" parameter
					try {
						// The value is parsed with the yyyyMMdd pattern. If it is missing or fails
						// to parse, control falls through to the log line and the help exit.
						buildDate = getDateFormat().parse(args[i + 1]);
						indexsOfUsedParams.add(i + 1);
						i++;
						continue;
					} catch (Exception e) {

					}
				}
				LogUtil.log("paramater 'build' not set correctly.");
				consoleHelp();
			}

			else if (args[i].equals("-previous")) {
				indexsOfUsedParams.add(i);
				// The previous map must name a file ending in .xml that already exists; anything
				// else ends in help and exit.
				if ((i + 1 < argLength) && args[i + 1].endsWith(".xml")) {
					// recognize previous map xml file
					previousMapFile = new File(args[i + 1]);
					if (previousMapFile.exists()) {
						indexsOfUsedParams.add(i + 1);
						i++;
						continue;
					}
				}
				LogUtil.log("previous map file not exist.");
				consoleHelp();
			}

			else if (args[i].equals("-config")) {
				indexsOfUsedParams.add(i);
				// Only the .rpxconfig suffix is checked here; doConfig decides between reading the
				// file and writing a new one, depending on whether it exists.
				if ((i + 1 < argLength) && args[i + 1].endsWith(".rpxconfig")) {
					// set config file
					File configFile = new File(args[i + 1]);
					config = new Config(configFile);
					indexsOfUsedParams.add(i + 1);
					i++;
				} else {
					LogUtil.log("rpxconfig file not exist.");
					consoleHelp();
				}

			}

			else if (args[i].equals("-source")) {
				indexsOfUsedParams.add(i);
				// A following argument that starts with "-" is taken as the next option, so
				// "-source -target x" counts as a missing source value.
				if ((i + 1 < argLength) && !args[i + 1].startsWith("-")) {
					source = new File(args[i + 1]);
					if (!source.exists()) {
						LogUtil.log("source file/direcotry not exist.");
						consoleHelp();
					} else {
						indexsOfUsedParams.add(i + 1);
						i++;
					}
				} else {
					LogUtil.log("source file/direcotry not exist.");
					consoleHelp();
				}
			}

			else if (args[i].equals("-target")) {
				indexsOfUsedParams.add(i);
				if ((i + 1 < argLength) && !args[i + 1].startsWith("-")) {
					target = new File(args[i + 1]);
					indexsOfUsedParams.add(i + 1);
					i++;
				} else {
					LogUtil.log("invalid target file/direcotry.");
					consoleHelp();
				}
			} else if (args[i].equalsIgnoreCase("-mapDir")) {
				indexsOfUsedParams.add(i);
				if ((i + 1 < argLength) && !args[i + 1].startsWith("-")) {
					mapFileParent = new File(args[i + 1]);
					indexsOfUsedParams.add(i + 1);
					i++;
				} else {
					LogUtil.log("invalid map file direcotry.");
					consoleHelp();
				}
			}
		}

		StringBuffer mapFileBuffer = new StringBuffer();
		// Without -build, today's date names the map file as "TVT-map_build", then the yyyyMMdd
		// date, then ".xml". It goes in -mapDir if given, otherwise in the working directory.
		if (buildDate == null) {
			buildDate = new Date();
		}
		mapFileBuffer.append("TVT-map_build");
		mapFileBuffer.append(getDateFormat().format(buildDate));
		mapFileBuffer.append(".xml");
		String mapFileName = mapFileBuffer.toString();
		File defaultMapFile = null;
		// set map file parent directory
		if (mapFileParent != null) {
			if (!mapFileParent.exists()) {
				// The directory is created now so that the recorder's later write has somewhere to
				// put the map file.
				recursiveMakeDir(mapFileParent);
			}
			defaultMapFile = new File(mapFileParent, mapFileName);
		} else {
			defaultMapFile = new File(mapFileName);
		}

		// set PII source recorder
		PIIHelper.setSourceRecorder(new XmlPIISourceRecorder());
		PIIHelper.getSourceRecorder().setMapFile(defaultMapFile);

		// init idProducer
		PIIHelper.setIDProducer(new DefaultIDProducer());
		// parse previous map file
		if (previousMapFile != null) {
			PIIHelper.getSourceRecorder().parseMapFile(previousMapFile);
		} else {
			// With no previous map, the previous info is cleared, and the map written later
			// records a previousLastId of 0.
			PIIHelper.setPreviousPIIInfo(null);
		}

		if (config == null) {
			config = new Config();
		}
		// This is checked only after all options are read, so a run missing -source or -target
		// exits before any file is touched.
		if (source == null || target == null) {
			consoleHelp();
		}
		// collect unused params
		List unUsedParams = new ArrayList();
		for (int i = 0; i < argLength; i++) {
			if (!indexsOfUsedParams.contains(i)) {
				unUsedParams.add(args[i]);
			}
		}
		LogUtil.log("unUsed parameters:" + unUsedParams);
		doConfig(config, source, target);
	}

	private void consoleHelp() {
		Message.show(Message.info,
				Messages.getString("instruction_help"));
		// The process ends with status 0 whether help was asked for or an option was invalid.
		System.exit(0);
	}

	public static DateFormat getDateFormat() {
		// A new SimpleDateFormat is built on each call, so no instance is shared between parsing
		// and formatting.
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat;
	}

	private void doConfig(Config config, File source, File target) {
		FileInfoList fileInfoList = new FileInfoList();
		TranslatorPicker translatorPicker = new TranslatorPicker();
		HandlerPicker handlerPicker = new HandlerPicker();
		// If the configuration file exists, its settings and both pickers are read from it and the
		// extension defaults are applied on top. Otherwise the defaults are set and a new
		// configuration is written from them.
		if (config.configFile.exists()) {
			config.read();
			config.read(translatorPicker);
			config.read(handlerPicker);
			setHandlerOptions(handlerPicker);
		} else {
			setHandlerOptions(handlerPicker);
			translatorPicker.getTranslator(RPX_TVT_TRANSLATOR);
			config.write(fileInfoList, handlerPicker, translatorPicker);
		}

		// A single file uses its parent directory as the base path, and a directory uses itself.
		// The base takes effect when entries are recorded during doIt, so setting it after doFile
		// still applies. A source that is neither a file nor a directory queues nothing.
		if (source.isFile()) {
			this.doFile(fileInfoList, source, target, handlerPicker);
			PIIEntry.setBaseFilePath(source.getParentFile()
					.getAbsolutePath());
		} else if (source.isDirectory()) {
			PIIEntry.setBaseFilePath(source.getAbsolutePath());
			this.doDir(fileInfoList, source, target, handlerPicker);
		}

		doIt(fileInfoList, translatorPicker, handlerPicker);
	}

	public boolean doIt(FileInfoList fileInfoList,
			TranslatorPicker translatorPicker, HandlerPicker handlerPicker) {
		Translator translator = translatorPicker.getTranslator();
		// If the picker's default translator has a different title, the RPX TVT translator is
		// fetched by name in its place.
		if (!translator.title.equalsIgnoreCase(RPX_TVT_TRANSLATOR)) {
			LogUtil.log("Default Translator is not PRX TVT Translator, "
					+ "change to RPX TVT Translator.");
			translator = translatorPicker.getTranslator(RPX_TVT_TRANSLATOR);
		}

		boolean successful = true;
		FileInfo fi = null;

		// getFileInfo hands out the next queued entry until it returns null.
		while ((fi = fileInfoList.getFileInfo()) != null) {
			// Missing parent directories are created only when the target file does not exist yet.
			if (!fi.targetFile.exists()) {
				recursiveMakeDir(fi.targetFile.getParentFile());
			}
			// One translator is shared by all handlers, so its audience is reset for each file
			// before that file's handler runs.
			translator.setAudience(fi.fileAudience);
			Handler handler = handlerPicker.getHandler(fi);
			handler.setTranslator(translator);
			if (handler.doFile(fi)) {
				Message.show(
						Message.info,
						Messages.getString("Successful_translation_of_the_file__n_t_3")
								+ fi.sourceFile
								+ Messages.getString("_n_t_4")
								+ fi.targetFile);
			} else {
				// One failed file marks the whole run as unsuccessful, but the remaining files are
				// still processed.
				successful = false;
				Message.show(
						Message.warning,
						Messages.getString("There_were_problems_translating_the_file__n_t_5")
								+ fi.sourceFile);
			}

		}
		// The map is written once, from every entry recorded in this run, and then the recorder's
		// list is cleared.
		PIIHelper.getSourceRecorder().write();
		PIIHelper.getSourceRecorder().flush();
		return successful;
	}

	private void doFile(FileInfoList fileInfoList, File source,
			File target, HandlerPicker handlerPicker) {
		FileInfo fi = new FileInfo(source, target);
		// Files whose type is detected as unknown are skipped without a message.
		handlerPicker.autodetectFileType(fi);
		if (!fi.fileType.equalsIgnoreCase(HandlerPicker.unknown)) {
			fileInfoList.addFileInfo(fi);
		}
	}

	/**
	 * add all candidate files to the candidate list
	 */
	private void doDir( FileInfoList fileInfoList, File source,
			File target, HandlerPicker handlerPicker ) {
		// The target tree mirrors the source tree: each child maps to the same name under target,
		// recursing into subdirectories.
		File[] children = source.listFiles();

		for (File child : children) {
			String name = child.getName();
			File targetChild = new File(target, name);

			if (child.isFile())
				doFile(fileInfoList, child, targetChild, handlerPicker );
			else if (child.isDirectory())
				doDir(fileInfoList, child, targetChild, handlerPicker );
		}
	}

	/**
	 * make the directory specified by dir, creating missing parents
	 */
	public static void recursiveMakeDir(File dir) {
		// mkdir fails when a parent is missing, and also when the directory already exists; in
		// either case the parents are made first and mkdir is tried again. Example: for a/b/c with
		// none of them present, c fails, then b fails, then a is made, followed by b and c.
		if (dir != null && !dir.mkdir()) {
			recursiveMakeDir(dir.getParentFile());
			dir.mkdir();
		}
	}

	private static void setHandlerOptions(HandlerPicker handlerPicker) {

		// Every handler's default extension is first set to the literal string "null". Then only
		// the properties, Java list bundle and JSON handlers are given "properties", "java" and
		// "js".
		String[] ArrayHandlerList = handlerPicker.getFileTypes();
		for (String s : ArrayHandlerList) {
			handlerPicker.getHandler(s).setOption(
					new KeyVal("Default Extension", "null"));
		}
		handlerPicker.getHandlerFromClassName(
				"com.ibm.rpx.handlers.TVTPropertiesHandler").setOption(
				new KeyVal("Default Extension", "properties"));
		handlerPicker.getHandler("Java List Resource Bundle").setOption(
				new KeyVal("Default Extension", "java"));
		handlerPicker
				.getHandlerFromClassName("com.ibm.rpx.handlers.TVTJsonHandler")
				.setOption(new KeyVal("Default Extension", "js"));
	}

}
