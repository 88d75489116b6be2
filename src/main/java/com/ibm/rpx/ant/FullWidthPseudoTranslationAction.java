/*
 * Runs the shared config-building steps and then NWays for the single zz_ZZ locale. Files come
 * from TaskTemplate.files, or from the command-line arguments when that field is null, and each is
 * wrapped in a FileInfo. An existing config file supplies handler and translator choices before
 * write is called with the file list, and NWays.doIt then reads the same config file.
 */
package com.ibm.rpx.ant;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.nways.NWays;

import java.io.File;

public class FullWidthPseudoTranslationAction {
    public static void main(String[] args) {
        if (TaskTemplate.files == null) {
        	System.out.println("TaskTemplate.files == null");
            TaskTemplate.files = args;
        }
        FileInfoList fileInfoList = new FileInfoList();

        for (int i = 0; i < TaskTemplate.files.length; i++) {
            fileInfoList.addFileInfo(new FileInfo(TaskTemplate.files[i]));
        }

        File configFile = new File(TaskTemplate.configFileName);
        Config config = new Config(configFile);

        HandlerPicker handlerPicker = new HandlerPicker();
        TranslatorPicker translatorPicker = new TranslatorPicker();
        if (configFile.exists()) {
            config.read();
            config.read(handlerPicker);
            config.read(translatorPicker);
        }

        config.write(fileInfoList, handlerPicker, translatorPicker);

        NWays nWays = new NWays();
        String[] locales = {"zz_ZZ"};
        nWays.doIt(configFile, locales);
    }
}
