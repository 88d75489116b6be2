package com.ibm.rpx.ant;

import com.ibm.rpx.FileInfo;
import com.ibm.rpx.nways.NWays;

import java.io.File;

/**
 * NWays variant that names resource-type files with a locale suffix and puts every other file into
 * a per-locale directory.
 */
public class FelixClass extends NWays
{
    /** Name of directory containing English properties files */
	private final String english = "en";
    
    /** 
     * Names of desired locales for language directory translation
     * from parent to child.
     */ 
    protected static final String[] underscoreDirName =
    {"ar", "pt_BR", "ca", "hr", "cs", "da", "nl", "fi", "fr", "de", 
     "el", "he", "iw", "hu", "it", "ja", "ko", "no", "pl", "pt", 
     "ro", "ru", "zh", "zh_CN", "sk", "sl", "es", "sv", "th", "zh_TW",
     "zh_HK", "tr", "uk", "zz_ZZ"};


    /**
     * Entry point from language utilities
     * 
     * @param args Arguments passed from the command line.
     */
    public static void main(String[] args)
    {
        // args[0] is the handler file. Running with no argument throws
        // ArrayIndexOutOfBoundsException.
        File handlerFile = new File(args[0]);
        String[] locales = 
        {"pt_BR", "fr", "de", "it", "ja", "ko", "zh", "es", "zh_TW", "zh_HK", "hu", "pl", "ru", "cs"};

        NWays nWays = new FelixClass();    
        nWays.doIt(handlerFile, locales);
    }
    
    
    /**
     * Sets the target file
     * 
     * @param fileInfo The file being translated
     * @param index The index of the target locale
     * @return the file info with its target set, or null if the source is already localized
     */
    @Override
    protected FileInfo setTargetFile(FileInfo fileInfo, int index) {

        String sourcePath = fileInfo.sourceFile.getAbsolutePath();
    	
        // These four file types get suffix naming. For example, if abbr[index] is "_fr", then
        // a/Foo.properties becomes a/Foo_fr.properties.
        if (fileInfo.fileType.equalsIgnoreCase("Properties Analyzer")
            || fileInfo.fileType.equalsIgnoreCase("Java List Resource Bundle")
            || fileInfo.fileType.equalsIgnoreCase("NLSPros Analyzer")
            || fileInfo.fileType.equalsIgnoreCase("Ibm-IBMA4AUI"))
        {
            // The last dot anywhere in the path is used. A path with no dot throws
            // StringIndexOutOfBoundsException, because lastIndexOf returns -1.
            String targetPathPrefix = sourcePath.substring(0, sourcePath.lastIndexOf("."));
            String ext = sourcePath.substring(sourcePath.lastIndexOf("."));
            
            // A source whose name already ends in any locale suffix is treated as localized and
            // yields null.
            for (int i=0; i<abbr.length ;++i) {
                if (targetPathPrefix.endsWith(abbr[i]))
                    return null;
            }
            
            fileInfo.targetFile = new File(targetPathPrefix+abbr[index]+ext);
            
            return fileInfo;
        } 
        
    	//Swap the /en/ directory in the source path for the locale directory,
    	//appending an en directory first when the path has none
    	
        String toReplace = File.separator + english +  File.separator; //the pattern to replace is /en/
        
        String replacePattern;
        
        // The Windows separator is a regex escape character, so it is doubled here. The pattern
        // then matches a literal \en\, and the replacement writes back single backslashes.
        if(File.separator.equals("\\"))
        	replacePattern = "\\" + toReplace + "\\";
        else
        	replacePattern = toReplace;

        String tmpTargetPath = sourcePath.substring(0, sourcePath.lastIndexOf(File.separator) + 1);
        String fileName = sourcePath.substring(sourcePath.lastIndexOf(File.separator) + 1);
 
        // A path without an en directory gets one appended, so /a/x.txt later becomes /a/fr/x.txt.
        if(tmpTargetPath.indexOf(toReplace) == -1) {
            //append the /en/ pattern
            tmpTargetPath += english + File.separator;
        } 
        
        // Replaces every en directory in the path. For example, /a/en/b/ becomes /a/pt_BR/b/.
        // index must be in range for both abbr and underscoreDirName.
        tmpTargetPath = tmpTargetPath.replaceAll(replacePattern, replacePattern.replaceAll(english, underscoreDirName[index]));
       
        fileInfo.targetFile = new File(tmpTargetPath + fileName);
       
        //make dir if not exists
        File tempFile = new File(tmpTargetPath);
        // The target directory is created here so the file can later be written into it.
        if(!tempFile.exists()) {
            recursiveMakeDir(tempFile);
        }
        
        return fileInfo;
     }
}
