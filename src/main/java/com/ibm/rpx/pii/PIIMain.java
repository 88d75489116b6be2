package com.ibm.rpx.pii;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.Handler;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.Message;
import com.ibm.rpx.Messages;
import com.ibm.rpx.Translator;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.tvt.PIIEntry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Command-line entry for the PII translation. All members are static, and the map file name is
 * kept per thread between preTract and getTVTMapFile.
 */
public class PIIMain {
    private static final String DEFAULT_TVT_MAP_NAME = "TVT-Map_"; 
    private static final String PII_TRANSLATOR = "PII Translator";
    private static final String CONFIG_EXTENSION = ".rpxconfig";
    
    /**
     * Set only by preTract, and only when no existing -output file is reused. Until then
     * getTVTMapFile returns null on this thread.
     */
    private static ThreadLocal<String> tvtMapFileNameThreadLocal = new ThreadLocal<String>();

//==========Instance Methods===================================================
    private PIIMain()                 {}   // Cannot be instantiated


//==========Entry Point========================================================
    //
    /**
     * Entry Point of the class
     */
    //=========================================================================
    public static void main(String[] argv) {
        // preTract must run first: it installs the ID producer and source recorder that doConfig
        // and doIt use, and it sets the map file name.
        argv = preTract(argv);
        // The exit status tells scripts whether every file was translated.
        System.exit(command(argv) ? 0 : 1);
    }

//==========Command============================================================
    //
    /**
     * Do CLI.  Runs the translation for the given arguments, or prompts the
     * instruction help when they don't fit.
     * 
     * @param argv command line input
     * @return true if all successfully translated and false otherwise.
     */
    //=========================================================================
    public static boolean command(final String[] argv) {
    	String[] args = argv;
        if(args.length > 0){
            final Config config;
            
            // A leading .rpxconfig argument is the config file and is removed. The remaining count
            // picks the mode: 0 uses the config's file list, 1 is the map folder, 2 is source and
            // target, 3 is source, target and map folder.
            if(args[0].endsWith(CONFIG_EXTENSION)){
                config = new Config(new File(args[0]));

                final String[] args1 = new String[args.length-1];
                System.arraycopy(args, 1, args1, 0, args.length-1);
                args = args1;
            }
            else{
                config = new Config();
            }

            if(args.length == 0) {
                return doConfig(config, getTVTMapFile(null));
            }
            else if(args.length == 1){
                return doConfig(config, getTVTMapFile(args[0]));
            }
            else if(args.length == 2) {
                return doConfig(config, new File(args[0]), new File(args[1]), getTVTMapFile(null));
            }
            else if(args.length == 3) {
                return doConfig(config, new File(args[0]), new File(args[1]), getTVTMapFile(args[2]));
            }
            else{
                Message.show(Message.info, Messages.getString("instruction_help"));
            }
        }
        else{
            Message.show(Message.info, Messages.getString("instruction_help"));
        }
        // Only the help paths reach this line, so showing help counts as failure.
        return false;
    }

    //==========Pre-process Options================================================
    //
    /**
     * Handle the options -pid, -build, -previous, -prefix and -output, set up
     * the ID producer, the source recorder and the map file name.
     * 
     * @param argv Command line input
     * @return the remaining arguments
     */
    //=========================================================================
    public static String[] preTract(final String[] argv){
        String pid = null;
        String build = null;
        String previous = null;
        String prefix = null;
        String output = null;
        
        final List<String> inputList = new ArrayList<String>();
        int pos = 0;
        // The loop stops before the last element, so argv[++pos] is always in bounds. An option
        // given as the last argument is therefore kept as an input. A repeated option keeps its
        // last value.
        for(pos=0; pos<argv.length-1; pos++){
        	String arg = argv[pos];
        	if(arg.equals("-pid")){
        		pid = argv[++pos];
        		continue;
        	}
        	if(arg.equals("-build")){
        		build = argv[++pos];
        		continue;
        	}
        	if(arg.equals("-previous")){
        		previous = argv[++pos];
        		continue;
        	}
        	if(arg.equals("-prefix")){
        		prefix = argv[++pos];
        		continue;
        	}
        	if(arg.equals("-output")){
        		output = argv[++pos];
        		continue;
        	}
        	
        	inputList.add(arg);
        }
        // The last argument is an input unless an option has consumed it
        if(pos<argv.length){
        	inputList.add(argv[argv.length-1]);
        }
        
        if(prefix != null){
        	PIIHelper.setIDProducer(new LabIDProducer(prefix));
        }
        else{
        	PIIHelper.setIDProducer(new DefaultIDProducer());
        }
        PIIHelper.setSourceRecorder(new DefaultPIISourceRecorder());
        
        // An -output naming an existing file is appended to. IDs continue after the highest one
        // already in it, and no map file name is set. An -output that does not exist is ignored.
        if(output!=null && new File(output).exists()){
        	ReuseMapfileRecorder recorder = new ReuseMapfileRecorder(new File(output));
        	// The ID producer must already be installed, because getLastMaxId decodes IDs with it.
        	PIIHelper.getIDProducer().resetID(recorder.getLastMaxId());
        	PIIHelper.setSourceRecorder(recorder);
        }
        else{
	        // For example, prefix "L", pid "P1" and build "42" give "(L)TVT-Map_P1_build42.txt".
	        // Without -build, the current date as yyyyMMdd is used.
	        final StringBuffer mapFileNameSb = new StringBuffer();
	        if(prefix != null){
	        	mapFileNameSb.append("(").append(prefix).append(")");
	        }
	        mapFileNameSb.append(DEFAULT_TVT_MAP_NAME);
	        if(pid != null){
	        	mapFileNameSb.append(pid).append("_");
	        }
	        mapFileNameSb.append("build");
	        if(build==null){
	        	build = new SimpleDateFormat("yyyyMMdd").format(new Date());
	        }
	        mapFileNameSb.append(build).append(".txt");
	        tvtMapFileNameThreadLocal.set(mapFileNameSb.toString());
        }
        
        // This runs after any reuse recorder is installed, so the previous map is parsed by the
        // recorder that is actually used.
        if(previous != null){
        	PIIHelper.getSourceRecorder().parseMapFile(new File(previous));
        }
        else{
        	PIIHelper.setPreviousPIIInfo(null);
        }
        
        return inputList.toArray(new String[inputList.size()]);
    }
    
    //==========Get TVT Map File========================================================
    //
    /**
     * Get the File of TVT Map
     * @param parentFolder Parent Folder to store map file 
     */
    //=========================================================================
    public static File getTVTMapFile(final String parentFolder){
    	if(tvtMapFileNameThreadLocal.get() == null){
    		return null;
    	}
    	
    	final File mapFile;
    	if(parentFolder != null){
    		final File parent = new File(parentFolder);
            if(!parent.exists()){
                recursiveMakeDir(parent);
            }
            // Example: folder "out" gives "out" + separator + map name. A missing folder is
            // created first.
            final String separator = System.getProperty("file.separator");
            mapFile = new File(parentFolder+separator+tvtMapFileNameThreadLocal.get());
    	}
    	else{
    		mapFile = new File(tvtMapFileNameThreadLocal.get());
    	}
    	return mapFile;
    }

    //==========Do Config==========================================================
    //
    /**
     * Do the config
     * @param config Config object
     * @return true if all successfully translated and false otherwise.
     */
    //=========================================================================
    public static boolean doConfig(final Config config, final File mapFile){
    	// A ReuseMapfileRecorder ignores this, so a null map file from getTVTMapFile does no harm
    	// there.
    	PIIHelper.getSourceRecorder().setMapFile(mapFile);
        final FileInfoList fileInfoList = new FileInfoList();
        final TranslatorPicker translatorPicker = new TranslatorPicker();
        final HandlerPicker handlerPicker = new HandlerPicker();
        
        config.read();
        config.read(fileInfoList);
        config.read(translatorPicker);
        config.read(handlerPicker);
        
        return doIt(fileInfoList, translatorPicker, handlerPicker);
    }
    
    //=========Do Config with source and target=====================================================================
    //
    /**
     * Translate the given source file or directory into the target
     */
    //==============================================================================================================
    public static boolean doConfig(final Config config, final File source, final File target, final File mapFile){
    	PIIHelper.getSourceRecorder().setMapFile(mapFile);
        final FileInfo fileInfo;
        final FileInfoList fileInfoList = new FileInfoList();
        final TranslatorPicker translatorPicker = new TranslatorPicker();
        final HandlerPicker handlerPicker = new HandlerPicker();

        fileInfo = new FileInfo(source, target); 

        // An existing config supplies translator and handler choices only; its file list is not
        // read. Otherwise a default config with the PII translator selected is written.
        if(config.configFile.exists()){
            config.read();
            config.read(translatorPicker);
            config.read(handlerPicker);
        }
        else{
            translatorPicker.getTranslator(PII_TRANSLATOR); // pick the PII translator
            config.write(fileInfoList, handlerPicker, translatorPicker);
        }

        fileInfoList.clearList(); // Get rid of any read fileInfo so just uses this fileInfo

        if(source.isFile()){
            // Only the parent folder is made; the target file itself is written by the handler.
            if(!target.exists()){
                recursiveMakeDir(target.getParentFile());
            }
            handlerPicker.autodetectFileType(fileInfo);
            // Files whose type cannot be detected are skipped, not reported.
            if(fileInfo != null && !fileInfo.fileType.equalsIgnoreCase(HandlerPicker.unknown)){
                fileInfoList.addFileInfo(fileInfo);
            }
            // The base path ends with a separator, so appending a relative name yields a full
            // path.
            PIIEntry.setBaseFilePath(source.getAbsoluteFile().getParentFile().getAbsolutePath()+File.separator);//handle Window and Linux sep.
        }
        else if(source.isDirectory()){
        	doDir(source, fileInfoList, handlerPicker, source.getAbsolutePath(), target.getAbsolutePath());
            PIIEntry.setBaseFilePath(source.getAbsolutePath()+File.separator);//handle Window and Linux sep.
        }

        return doIt(fileInfoList, translatorPicker, handlerPicker);
    }
    
    //==============================================================================================================
    //
    /**
     * Recursively search the new source directory for source/target pairs
     * @param dir
     * @param fileInfoList
     * @param originalSourceRoot    original source root
     * @param originalTargetRoot    original target root
     */
    //==============================================================================================================
    private static void doDir(final File dir, final FileInfoList fileInfoList, final HandlerPicker handlerPicker,
    		final String originalSourceRoot, final String originalTargetRoot){
        
        File listFiles[];
        listFiles = dir.listFiles();

        for(int i=0; i<listFiles.length; i++){
            FileInfo fileInfo;
            File f = listFiles[i].getAbsoluteFile();

            if(f.isFile()){
                // Each target mirrors the source path under the target root.
                fileInfo = new FileInfo(f, getTargetFile(f, originalSourceRoot, originalTargetRoot));
                handlerPicker.autodetectFileType(fileInfo);
                if(fileInfo != null && !fileInfo.fileType.equalsIgnoreCase(HandlerPicker.unknown)){
                    fileInfoList.addFileInfo(fileInfo);
                }
            }
            else if(f.isDirectory()){
                final File target = getTargetFile(f, originalSourceRoot, originalTargetRoot);
                // Only one level is made here. doIt later creates any missing parents for each
                // file's target.
                if(!target .exists()){
                	target .mkdir();
                }
                doDir(f, fileInfoList, handlerPicker, originalSourceRoot, originalTargetRoot);
            }
        }
    }
    
    //==============================================================================================================
    //
    /**
     * Get the target file
     * @param sourceDir
     * @param sourceRoot
     * @param targetRoot
     * @return the target File
     */
    //==============================================================================================================
    private static File getTargetFile(final File sourceDir, String sourceRoot, String targetRoot){
    	final String p;
		
		// Example: root "/src", file "/src/a/b.txt", target root "/out" gives "/out/a/b.txt". If
		// the root is not in the path, the source path itself is returned.
		int pos = sourceDir.getAbsolutePath().indexOf(sourceRoot);
		if(pos < 0){
			p = sourceDir.getAbsolutePath();
		}
		else{
			String absolutePath = sourceDir.getAbsolutePath();
			String subPath = absolutePath.substring(pos+sourceRoot.length());
			p = targetRoot + subPath;
		}
		return new File(p);
    }
    
    //=========Recursive Make Directory=============================================================================
    //
    /**
     * Recursive make directory
     * @param f File object
     */
    //==============================================================================================================
    protected static void recursiveMakeDir(final File f){
    	// The recursion stops at a null parent, past the filesystem root.
    	if(f == null) return;
        // mkdir fails when a parent is missing or the folder already exists. In either case the
        // parents are made first and mkdir is retried.
        if(!f.mkdir()){
            recursiveMakeDir(f.getParentFile());
            f.mkdir();
        }
    }

    //=========doIt=================================================================================================
    //
    /**
     * Translate the files in the FileInfoList by the Translator set up as in the TranslatorPicker using the Handler 
     * in the HandlerPicker
     * 
     * @param fileInfoList list of FileInfo  
     * @param translatorPicker  picks the translator
     * @param handlerPicker picks the handler
     * @return true if all successfully translated and false otherwise.
     */
    //==============================================================================================================
    public static boolean doIt(final FileInfoList fileInfoList, final TranslatorPicker translatorPicker, final HandlerPicker handlerPicker){
    	/*
         * There is only one translator, always, PII translator. Warn the user and force it if another one is picked.
         */ 
        Translator translator = translatorPicker.getTranslator();
        // The title comparison ignores case.
        if(!translator.title.equalsIgnoreCase(PII_TRANSLATOR)){
            Message.show(Message.warning, Messages.getString("PII_Translator_wrong"));
            translator = translatorPicker.getTranslator(PII_TRANSLATOR);
        }
        boolean allSuccess = true;
        
        /*
         * Process each FileInfo retrieving its fileType's Handler
         */
        FileInfo fileInfo = fileInfoList.getFileInfo();
        // getFileInfo hands out the next entry and returns null when the list is exhausted.
        while(fileInfo != null){
        	translator.setAudience(fileInfo.fileAudience);
            Handler handler = handlerPicker.getHandler(fileInfo);
            handler.setTranslator(translator);                    
            /* 
             * Ensure the target directory exists - sometimes - we get here and target doesn't exist yet
             */
            final File targetDir = fileInfo.targetFile.getAbsoluteFile().getParentFile(); // Get the target directory we're writing the target file into...
            if(!targetDir.exists()){
                recursiveMakeDir(targetDir);
            }
            /*
             * Process the file and inform user of the result
             */
            if(handler.doFile(fileInfo)){
                Message.show(Message.info, Messages.getString("Successful_translation_of_the_file__n_t_3") +fileInfo.sourceFile + Messages.getString("_n_t_4") + fileInfo.targetFile);
            }
            else{
                Message.show(Message.warning, Messages.getString("There_were_problems_translating_the_file__n_t_5") + fileInfo.sourceFile);
                // A failed file does not stop the run; the remaining files are still processed.
                allSuccess = false;
            }
            fileInfo = fileInfoList.getFileInfo();
        }
        
        // The map is written once, after all files, even when some failed. flush then empties the
        // recorder's content.
        PIIHelper.getSourceRecorder().write();
        PIIHelper.getSourceRecorder().flush();
        return allSuccess;
    }
}
