/*
 * Eclipse platform entry point: it takes a source path, a destination directory and target locales
 * from its arguments and passes them to Tivoli.doIt. A failed Java version check exits the process
 * with 6 before any argument is read. With exactly two arguments, a fixed list of 23 locales is
 * appended. The outcome code is printed to standard output, and the platform receives EXIT_OK
 * either way.
 */
package com.ibm.rpx.tivoli;

import com.ibm.rpx.Main;
import com.ibm.rpx.Message;
import com.ibm.rpx.utils.CheckJava;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.runtime.IPlatformRunnable;

/**
 * This class controls all aspects of the application's execution
 */

public class Application implements IPlatformRunnable {
    
    public Object run(Object args) throws Exception {
        String [] arguments = (String[])args;
        // Set before the version check and the work, so shared code runs in Eclipse mode.
        Main.setRunningInEclipse(true);        
        if (!CheckJava.isValidJavaVersion()) {
            CheckJava.main(new String[0]);
            System.exit(6);
        }
        
        int retv;
        
        // Keeps the source and destination as the first two entries and appends the default
        // locales, so the array grows to 25 and passes the length check below.
        if(arguments.length==2){ // no locales given, use the default ones
            ArrayList<String> defaultLocales = new ArrayList<String>();
            defaultLocales.add(arguments[0]);
            defaultLocales.add(arguments[1]);
            defaultLocales.add("ar");
            defaultLocales.add("pt_BR");
            defaultLocales.add("ca");
            defaultLocales.add("cs");
            defaultLocales.add("fr");
            defaultLocales.add("de");
            defaultLocales.add("he");
            defaultLocales.add("hu");
            defaultLocales.add("it");
            defaultLocales.add("ja");
            defaultLocales.add("ko");
            defaultLocales.add("pl");
            defaultLocales.add("ru");
            defaultLocales.add("zh");
            defaultLocales.add("sk");
            defaultLocales.add("es");
            defaultLocales.add("zh_TW");
            defaultLocales.add("da");
            defaultLocales.add("fi");
            defaultLocales.add("hr");
            defaultLocales.add("nl");
            defaultLocales.add("no");
            defaultLocales.add("sv");
            arguments = defaultLocales.toArray(new String[defaultLocales.size()]);
        }
    
        // Zero or one argument reaches the usage message with code 3. Three arguments give a
        // single locale.
        if (arguments.length > 2){     
            File srcDir = new File(arguments[0]);
            File destDir = new File(arguments[1]);
           
            Tivoli tivoli= new Tivoli();
            // Every argument from index 2 on is a locale, in the order given.
            String [] locales = new String[arguments.length-2];
            for(int i=2; i<arguments.length; i++){
                locales[i-2]=arguments[i];
            }
        
            // Only the destination is checked here; the usage text allows the source to be a file
            // or a directory.
            if(destDir.isDirectory()){ // check if destdir is a dir
                retv=tivoli.doIt(srcDir, destDir, locales);                
            }else{
                Message.show(Message.error, "Target Directory is not a directory. Please enter a valid directory.");
                retv = 2;
            }            
        }else{ // number of parameters are not right
            Message.show(Message.error, "Please use the following usage:\njava com.ibm.rpx.Tivoli [<src_dir> | <src_file>] <dest_dir> [<locales>] ");
            retv = 3;
        }
        // The code is only printed, because run's return value is always EXIT_OK.
        System.out.println("RETURN CODE = "+retv);        
        return EXIT_OK;   
    }
}
