/*
 * Entry point for the JVM forked by RpxPII. After PIIMain.preTract rewrites the arguments, main
 * reads the config path, target dir, map dir and source groups. It loads handlers and translators
 * from the config, or creates the config when it is missing. It then runs doPII once per source
 * base dir, or once over the config's own file list when no groups or no target were given.
 */
package com.ibm.rpx.ant;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.pii.PIIMain;
import com.ibm.rpx.tvt.PIIEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RpxPIIAction {
	
	private static final String PII_TRANSLATOR = "PII Translator";
	
	public static void main(String[] args){
		args = PIIMain.preTract(args);
		
		String configStr = null;
		String mapDir = null;
		Map<String,List<String>> sourceDirAndFiles = new HashMap<String,List<String>>();
		
		String targetDir = null;
		// Only four options are read here; any other argument is passed over.
		for(int i = 0; i < args.length; i++){
			if("-config".equals(args[i])){
				configStr = args[++i];
			} else if("-sourceDirAndFiles".equals(args[i])){
				// Reads groups of base dir, count and files until the next argument starts with
				// "-". RpxPII always follows the groups with -targetDir, so i+1 stays in range. A
				// repeated base dir replaces its earlier group.
				do{
				String basedir = args[++i];
				int fileCount =Integer.parseInt(args[++i]);
				List<String> files = new ArrayList<String>();
				for(int j= 1;j<=fileCount;j++){
					files.add(args[++i]);
				}
				sourceDirAndFiles.put(basedir, files);
				}while(!args[i+1].startsWith("-"));
				
			} else if("-targetDir".equals(args[i])){
				targetDir = args[++i].replaceAll("\\\\", "/");
			}else if("-mapDir".equals(args[i])){
				mapDir = args[++i];
			}
		}

		File tvtMapFile = PIIMain.getTVTMapFile(mapDir);
			
		// Falls back to TaskTemplate.configFileName, ant.rpxconfig.
		if(configStr == null) 
			configStr = TaskTemplate.configFileName;
		
		Config config = new Config(new File(configStr));
		
		//file list
		FileInfoList list = new FileInfoList();
		HandlerPicker handlerPicker = new HandlerPicker();
		TranslatorPicker translatorPicker = new TranslatorPicker();
		if(config.configFile.exists()){
			config.read();
			config.read(handlerPicker);
			config.read(translatorPicker);			
		}else{
			// A missing config is written with an empty file list after the PII translator is
			// requested from the picker.
			translatorPicker.getTranslator(PII_TRANSLATOR);
			config.write(list, handlerPicker, translatorPicker);
		}
		
		if(sourceDirAndFiles.size()>0 && targetDir!= null){
			// The groups come from a HashMap, so they run in no set order.
			for(Map.Entry<String, List<String>> entry: sourceDirAndFiles.entrySet()){
				FileInfoList listTmp = new FileInfoList();
				String basedir = entry.getKey();
				for(String file: entry.getValue()){
					// Each file keeps its relative path under the target dir. Example: base /src,
					// file a/b.txt and target /out map /src/a/b.txt to /out/a/b.txt.
					listTmp.addFileInfo(new FileInfo(new File(basedir,file),new File(targetDir,file)));	
				}
				if(!basedir.endsWith("/") && !basedir.endsWith("\\"))
					basedir += File.separator;
				// Set before each doPII call, with a trailing separator, so each group is
				// processed against its own base.
				PIIEntry.setBaseFilePath(basedir);
				doPII(tvtMapFile, listTmp, handlerPicker, translatorPicker);
			}
		}else{
			config.read(list);
			doPII(tvtMapFile, list, handlerPicker, translatorPicker);
		}
	}
	
	/**
	 * Requests the PII translator, writes the list to tmp.rpxconfig, runs PIIMain on that file
	 * with the map file, and then deletes it.
	 */
	private static void doPII(File tvtMap,FileInfoList list,HandlerPicker handlerPicker,TranslatorPicker translatorPicker){
		File tmpConfigFile = new File("tmp.rpxconfig");
		Config tmpConfig = new Config(tmpConfigFile);
		
		translatorPicker.getTranslator(PII_TRANSLATOR);
		tmpConfig.write(list, handlerPicker, translatorPicker);
		PIIMain.doConfig(tmpConfig, tvtMap);
		tmpConfigFile.delete();
	}
}
