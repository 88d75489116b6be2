/*
 * Passes one fixed properties file to Main.doIt with both pickers, after printing its fileType.
 */
package com.ibm.rpx;

public class Working {

    public static void main(String[] args) {

        TranslatorPicker transPicker = new TranslatorPicker();
        HandlerPicker handlerPicker = new HandlerPicker();
        
        // The result is unused; the call makes NWays French the picker's current translator, or
        // keeps Bookended Translator with a warning if no title matches.
        transPicker.getTranslator("NWays French");
        
        final String SOURCE_FILE_PATH = "C:\\deleteme\\core-config.properties";
        final String TARGET_FILE_PATH = "C:\\deleteme\\core-config_pseudo.properties";
        
        FileInfo fileInfo = new FileInfo(SOURCE_FILE_PATH, TARGET_FILE_PATH);
        
        System.out.println(fileInfo.fileType);
        
        Main.doIt(fileInfo, transPicker, handlerPicker);
        
    }
    
    public static void printStringArray(String[] arr) {
        for(int i=0; i < arr.length; i++)
        {
            System.out.println(arr[i]);
        }
    }

}
