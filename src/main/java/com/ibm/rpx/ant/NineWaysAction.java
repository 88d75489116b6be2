/*
 * Treats the last argument as a config file and the others as source files, then runs NWays over
 * ten locales. When TaskTemplate.files is null, every argument but the last becomes the file list.
 * The pickers are always read from the trailing config. If there are files, they and those pickers
 * are written to tmp.rpxconfig in the working directory, which is processed and then deleted;
 * otherwise NWays runs on the trailing config itself.
 */
package com.ibm.rpx.ant;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.nways.NWays;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NineWaysAction {
    public static void main(String[] args) {
        if (TaskTemplate.files == null) {
        	System.out.println("TaskTemplate.files == null");
        	List fileList = new ArrayList();
            // the last argument is the config file, the rest are source files
            for (int i=0;i<args.length-1;i++) {
		        System.out.println("* "+args[i]);
                fileList.add(args[i]);
            }	
            TaskTemplate.files = new String[fileList.size()];
            fileList.toArray(TaskTemplate.files);
        }
        // args must not be empty: NineWays.execute passes either a chosen config alone or the
        // filtered files plus default.rpxconfig.
        File targetfile = new File(args[args.length - 1]);
        Config targetconfig = new Config(targetfile);
        File tmpconfigFile = new File("tmp.rpxconfig");
        Config tmpFileConfig = new Config(tmpconfigFile);
        
        HandlerPicker handlerPicker = new HandlerPicker();
        TranslatorPicker translatorPicker = new TranslatorPicker();
        targetconfig.read();
        targetconfig.read(handlerPicker);
        targetconfig.read(translatorPicker);

        NWays nWays = new NWays();

        String[] locales = {"pt_BR", "fr", "de", "it", "ja", "ko", "zh", "es", "zh_TW", "zh_HK"};

        if(TaskTemplate.files.length > 0) {
            FileInfoList tmpList = new FileInfoList();
            for (int i = 0; i < TaskTemplate.files.length; i++) {
              tmpList.addFileInfo(new FileInfo(TaskTemplate.files[i]));
            }
            tmpFileConfig.write(tmpList, handlerPicker, translatorPicker);       

            nWays.doIt(tmpconfigFile, locales);       
            // Deleted only after doIt returns, because doIt reads this file.
            tmpconfigFile.delete();
        } else {
            nWays.doIt(targetfile, locales);
        }
    }
}
