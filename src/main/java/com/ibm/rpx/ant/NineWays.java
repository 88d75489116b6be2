/*
 * Ant task that forks NineWaysAction with the files that pass filterFileName, followed by one
 * config path as the final argument. A config given through setConfig cannot be combined with a
 * fileset, and it must exist and end in rpxconfig, or the build fails. Without a config the last
 * argument is default.rpxconfig. A nonzero exit also fails the build.
 */
package com.ibm.rpx.ant;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Java;

public class NineWays extends TaskTemplate {

    /**
     * Two quote characters mark the value as unset, and execute treats this marker the same as
     * null.
     */
    private String config = "\"\"";

    /**
     * Locale names matched against a file's parent directory; abbr holds the same locales with a
     * leading underscore.
     */
    public static final String[] validways = {"ar", "pt_BR", "ca", "hr", "cs", "da", "nl", "fi", "fr", "de", 
    	"el", "he", "iw", "hu", "it", "ja", "ko", "no", "pl", "pt", 
    	"ro", "ru", "zh", "zh_CN", "sk", "sl", "es", "sv", "th", "zh_TW",
    	"zh_HK", "tr", "uk", "zz_ZZ"};
    	    
    public static final String[] abbr = {"_ar", "_pt_BR", "_ca", "_hr", "_cs", "_da", "_nl", "_fi",
    	"_fr", "_de", "_el", "_he", "_iw", "_hu", "_it", "_ja",
    	"_ko", "_no", "_pl", "_pt", "_ro", "_ru", "_zh", "_zh_CN",
    	"_sk", "_sl", "_es", "_sv", "_th", "_zh_TW", "_zh_HK",
    	"_tr", "_uk", "_zz_ZZ"};
	    


    public NineWays() {
        className = "com.ibm.rpx.ant.NineWaysAction";
    }


    /**
     * An empty string is ignored, so the unset marker stays.
     */
    public void setConfig(String config) {
        if(!"".equals(config)) {
            this.config = config;
        }
    }


    @Override
    public void execute() throws BuildException {
        Java java = (Java)getProject().createTask("java");
        java.setTaskName(getTaskName());

        java.setClassname(className);
        java.setClasspath(classpath);
        java.setFork(true);

        getFileList();

        for (int i = 0; i < files.length; i++) {
            if(filterFileName(files[i])) {
               java.createArg().setValue(files[i]);
            }
        }

        // A config and filesets cannot be combined. Each check that fails fails the build.
        if(config != null && !"\"\"".equals(config)) {
            // This counts every collected file, including those filterFileName rejected.
            if(files.length > 0) {
                System.out.println("When you have setted filesets, you needn't set config");
               	throw new BuildException("error");
            }

            File configFile = new File(config);

            if(!configFile.exists()) {
                System.out.println("The specified config doesn't exist");
               	throw new BuildException("error");
            }

            // A plain suffix test: a.rpxconfig passes.
            if(!config.endsWith("rpxconfig")) {
               System.out.println("The config file is not a rpx config file!");
               throw new BuildException("error");
            }

            config = configFile.getAbsolutePath();
            java.createArg().setValue(config);
        } else {
            // NineWaysAction takes the last argument as the config, so both branches append one.
            java.createArg().setValue("default.rpxconfig");
        }

        int result = java.executeJava();
        if (result != 0) {
            System.out.println("Danger, Will Robinson!");
            throw new BuildException("error");
        }
    }

    /**
     * A name with no dot is tested whole. A bare name with no parent makes getParent return null,
     * which fails at the substring call.
     */
    protected boolean filterFileName(String filename) {
       	// Strips the last extension first: /src/msgs_fr.properties becomes /src/msgs_fr, which
       	// ends with _fr and is rejected.
       	String filepath = filename.lastIndexOf(".") < 0 ? filename : filename.substring(0, filename.lastIndexOf("."));

    	for (int i=0; i<abbr.length;i++){
    		if (filepath.endsWith(abbr[i])) {
    			return false;
    		}
    	}
    	
    	//Skip files whose parent directory is named after a locale
		File file = new File(filename);		
    	String parent = file.getParent(); 
    	// Takes the last path segment: parent /src/fr gives fr, which matches validways and
    	// rejects the file.
    	String parentName = parent.substring(parent.lastIndexOf(System.getProperty("file.separator"))+1);		
    	for(int i=0; i <NineWays.validways.length; i++)	{
			if (parentName != null && !"".equals(parentName) && parentName.equals(validways[i]) ) {
					return false;
			}				
		}

    	return true;
    }
}
