/*
 * Collects source files into a FileInfoList, hands them to the config and runs FelixClass over
 * fourteen locales, leaving out zz_ZZ. Files come from TaskTemplate.files, or from the
 * command-line arguments when that field is null. Handler and translator pickers are loaded from
 * the config file only if it exists, and doIt then receives that same file.
 */
package com.ibm.rpx.ant;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.nways.NWays;

import java.io.File;

public class FelixTaskAction {
    public static void main(String[] args) {
        if (TaskTemplate.files == null) {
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

        // No pseudo locale here
        String[] locales = {"pt_BR", "fr", "de", "it", "ja", "ko", "zh", "es", "zh_TW", "zh_HK", "hu", "pl", "ru", "cs"};
    	
        // FelixClass overrides setTargetFile, so target paths follow its suffix and en-directory
        // rules.
        NWays nWays = new FelixClass();
        nWays.doIt(configFile, locales);
    }
}
