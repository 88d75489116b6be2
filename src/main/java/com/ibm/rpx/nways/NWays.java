/*
 * Generates one localized run for each requested language. The arguments after the first are
 * language codes matched against abbr. The first argument is an .rpxconfig project file, a
 * directory or a single file. For each selected language index k, the handler options held by
 * hPick are rewritten from the tables at index k. Each source FileInfo then gets a target path
 * built from that language's suffix or directory name, and the list goes with tPick and hPick to
 * Main.doIt. All tables (tran, lang, abbr, dirName, winCPs, javaCPs, LANGS, SUBLANGS,
 * LangConstant.LANGCONSTANT) share index k, so an entry must be added at the same position in
 * every one.
 */
package com.ibm.rpx.nways;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.Handler;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.KeyVal;
import com.ibm.rpx.Main;
import com.ibm.rpx.Message;
import com.ibm.rpx.TranslatorPicker;

import java.io.File;

public class NWays {
  /**
   * Shared handler registry. Its handlers keep whatever options the last setHandlerOptions4NWays
   * call put on them, so each language pass overwrites the previous pass's settings.
   */
  protected HandlerPicker hPick;
  /**
   * Translator registry, loaded from the configuration in doIt and queried by tran name before
   * each Main.doIt call.
   */
  protected TranslatorPicker tPick;
  
  /**
   * Translator names chosen on the command line, one slot per argument. A slot stays null when its
   * argument matches no abbr entry.
   */
  protected String[] langList;
  
  /**
   * Translator names by language index. onList compares these with langList, and the same string
   * is passed to tPick.getTranslator.
   */
  protected final static String tran[] = {"NWays Arabic", "NWays Brazilian Portuguese", "NWays Catalan",
                                        "NWays Croatian", "NWays Czech", "NWays Danish", "NWays Dutch",
                                        "NWays Finnish", "NWays French", "NWays German", "NWays Greek",
                                        "NWays Hebrew", "NWays Hebrew IW", "NWays Hungarian","NWays Italian",
                                        "NWays Japanese", "NWays Korean", "NWays Norwegian Bokmal", "NWays Polish",
                                        "NWays Portuguese", "NWays Romanian", "NWays Russian",
                                        "NWays Simplified Chinese", "NWays Simplified Chinese CN",
                                        "NWays Slovak", "NWays Slovenian", "NWays Spanish", "NWays Swedish",
                                        "NWays Thai", "NWays Traditional Chinese", "NWays Traditional Chinese HK",
                                        "NWays Turkish", "NWays Ukrainian","Full Width", };
  
  /**
   * Display names, used only in the progress messages.
   */
  public final static String[] lang = {"Arabic", "Brazilian Portuguese", "Catalan", "Croatian", "Czech", "Danish",
	  "Dutch", "Finnish", "French", "German", "Greek", "Hebrew", "Hebrew IW", "Hungarian", "Italian",
	  "Japanese", "Korean", "Norwegian (Bokmal)", "Polish", "Portuguese", "Romanian", "Russian",
	  "Simplified Chinese", "Simplified Chinese CN",
	  "Slovak", "Slovenian", "Spanish", "Swedish", "Thai",
	  "Traditional Chinese", "Traditional Chinese HK", "Turkish", "Ukrainian","zz_ZZ" };

  /**
   * Locale suffixes with a leading underscore. Without the underscore they are the codes accepted
   * on the command line, ignoring case, so pt_br selects index 1. They are also appended to
   * bundle-style file names.
   */
  public final static String[] abbr = {"_ar", "_pt_BR", "_ca", "_hr", "_cs", "_da", "_nl",
		  "_fi", "_fr", "_de", "_el", "_he", "_iw", "_hu", "_it",
		  "_ja", "_ko", "_no", "_pl", "_pt",
		  "_ro", "_ru", "_zh", "_zh_CN", "_sk","_sl", "_es", "_sv", "_th",
		  "_zh_TW", "_zh_HK", "_tr", "_uk", "_zz_ZZ" };
  
  /**
   * Directory names that replace en-US in target paths. They are also the RC file-name suffix and
   * the Charles XLIFF xml_lang value.
   */
  protected final static String[] dirName = {"ar", "pt-br", "ca", "hr", "cs", "da", "nl",
        "fi", "fr", "de", "el", "he", "iw", "hu", "it", 
	    "ja", "ko", "no", "pl", "pt", 
	    "ro", "ru", "zh", "zh-cn", "sk","sl", "es", "sv", "th", 
	    "zh-tw", "zh-hk", "tr", "uk", "zz-ZZ" };
  /**
   * Codepage given to the RC File handler as its Declared codepage option.
   */
  protected final static String[] winCPs = {"1256", "1252", "1252", "1250", "1250", "1252", "1252",
	   	"1252", "1252", "1252", "1253", "1255", "1255", "1250", "1252", 
        "932", "949", "1252", "1250", "1252",  
        "1250", "1251", "936", "936", "1250", 
        "1250", "1252", "1252", "874", "950", "950", "1254", 
        "1251", "UTF-8"};
  /**
   * Java charset names, set as the Encoding option on the RC File handler and on the two handlers
   * looked up by class name.
   */
  protected final static String[] javaCPs = {"Cp1256", "Cp1252", "Cp1252", "Cp1250", "Cp1250", "Cp1252", "Cp1252",
   		"Cp1252", "Cp1252", "Cp1252", "Cp1253", "Cp1255", "Cp1255", "Cp1250", "Cp1252", 
        "MS932", "MS949", "Cp1252", "Cp1250", "Cp1252",  
        "Cp1250", "Cp1251", "MS936", "MS936", "Cp1250", 
        "Cp1250", "Cp1252", "Cp1252", "MS874", "MS950", "MS950", "Cp1254", 
        "Cp1251", "UTF8"};
  
  /**
   * LANG Value for the RC File handler. Several indices share a value, such as both Portuguese
   * rows, both Hebrew rows and the four Chinese rows.
   */
  protected final static String[] LANGS = { "ARABIC", "PORTUGUESE", "CATALAN", "CROATIAN", "CZECH", "DANISH", "DUTCH",
      "FINNISH", "FRENCH", "GERMAN", "GREEK", "HEBREW", "HEBREW", "HUNGARIAN", "ITALIAN",
      "JAPANESE", "KOREAN", "NORWEGIAN", "POLISH", "PORTUGUESE",
      "ROMANIAN", "RUSSIAN", "CHINESE", "CHINESE",
      "SLOVAK", "SLOVENIAN", "SPANISH", "SWEDISH", "THAI",
      "CHINESE", "CHINESE", "TURKISH", "UKRAINIAN", "ENGLISH" };
  /**
   * SUBLANG Value for the RC File handler, paired by index with LANGS.
   */
  protected final static String[] SUBLANGS = { "ARABIC_SAUDI_ARABIA", "PORTUGUESE_BRAZILIAN", "DEFAULT", "DEFAULT", "DEFAULT", "DEFAULT", "DUTCH",
      "DEFAULT", "FRENCH", "GERMAN", "DEFAULT", "DEFAULT", "DEFAULT", "DEFAULT", "ITALIAN",
      "DEFAULT", "DEFAULT", "NORWEGIAN_BOKMAL", "DEFAULT", "PORTUGUESE",
      "DEFAULT", "DEFAULT", "CHINESE_SIMPLIFIED", "CHINESE_SIMPLIFIED",
      "DEFAULT", "DEFAULT", "SPANISH", "DEFAULT", "DEFAULT",
      "CHINESE_TRADITIONAL", "CHINESE_TRADITIONAL", "DEFAULT", "DEFAULT", "DEFAULT" };
  
  /**
   * Needs at least two arguments: the input path and one or more language codes. With fewer it
   * returns without doing anything. Example: args {"proj.rpxconfig", "fr", "de"} gives niMP
   * proj.rpxconfig and largs {"fr", "de"}.
   */
  public static void main(String[] args) {
    NWays nWays;
    File niMP;
    String[] largs;
    int i;
    if(args.length>1){
      niMP=new File(args[0]);
      nWays=new NWays();
      largs=new String[args.length-1];
      for(i=1;i<args.length;i++)
        largs[i-1]=args[i];
      nWays.doIt(niMP,largs);
    }
  }
  
  
  /**
   * Maps each code in args to a translator name, then takes one of three paths. An existing
   * .rpxconfig file supplies the file list and the picker settings. Any other existing path uses
   * the default Config: it reads the config if its file exists, or otherwise writes a new one from
   * the fresh pickers. A path that does not exist does nothing.
   */
  public void doIt(File niMP, String[] args) {
    FileInfoList niIn;
    FileInfoList niOut;
    FileInfo niFI;
    int i;
    Config config;
    langList=new String[args.length];
    
    tPick=new TranslatorPicker();
    hPick=new HandlerPicker();
    for (i=0; i<args.length; i++) {
    	// Scans every abbr entry and keeps the tran name whose abbr, minus its underscore, equals
    	// the argument ignoring case. For "FR" the match is index 8, so langList[i] becomes "NWays
    	// French".
    	for (int k=0; k<tran.length; k++) {
    		if (abbr[k].substring(1).equalsIgnoreCase(args[i])) {
    			langList[i] = tran[k];
    		}
    	}
    }
    // Only an existing regular file whose name ends with .rpxconfig is read as a project
    // configuration. The suffix test is case-sensitive.
    if(niMP.exists()&&niMP.isFile()&&niMP.getName().endsWith(".rpxconfig")){
      config = new Config(niMP);
      niIn = new FileInfoList();
      niOut = new FileInfoList();
      config.read();
      config.read(niIn);
      config.read(tPick);
      config.read(hPick);
      
      // Each listed file marked for autodetection is resolved to a concrete type once, before any
      // language pass, so setTargetFile can branch on fileType.
      while ( (niFI = niIn.getFileInfo()) != null) {
        if (niFI.fileType.equalsIgnoreCase(HandlerPicker.autodetect)) {  // Autodetect the file type.
          hPick.autodetectFileType(niFI);
        }
      }
      
      // Runs one pass per table index, in table order rather than command-line order. Indices not
      // on langList are skipped.
      for (int k=0; k<tran.length; k++) {
      if (onList(tran[k])) {
        // niOut is rebuilt for each language. setTargetFile sets targetFile on the FileInfo it is
        // given and returns that same object, so each pass overwrites the targets of the previous
        // one.
        niOut.clearList();
        Message.show(Message.info,"Working in "+lang[k]);

        // Options for index k are set before any targets are computed and before Main.doIt runs.
        // The Charles XLIFF option is set only on this .rpxconfig path, not by doDir or doFile.
        setHandlerOptions4NWays(k, hPick);
        setCharlesXliffHandlerOptions(k, hPick);

        niFI = niIn.getFileInfo();
        while(niFI != null){
          // A null target means the name already ends in a language suffix. Adding null to a
          // list that holds an entry throws a NullPointerException in checkDuplicateFileInfo, so
          // the file is left out.
          FileInfo niTarget = setTargetFile(niFI, k);
          if(niTarget != null){
            niOut.addFileInfo(niTarget);
          }
          niFI = niIn.getFileInfo();
        }
        // Run main
        tPick.getTranslator(tran[k]);
        Main.doIt(niOut, tPick, hPick);
      }}
    }else if(niMP.exists()){
      config = new Config();
      // Without an existing configuration file, a new one is written from an empty file list and
      // the freshly built pickers, which are then used as they are.
      if(config.configFile.exists()){
        config.read();
        config.read(tPick);
        config.read(hPick);
      }else config.write(new FileInfoList(), hPick, tPick);
      // An existing path that is neither a directory nor a regular file does no further work.
      if(niMP.isDirectory())doDir(niMP);
      else if(niMP.isFile())doFile(niMP);
    }
  }
  
  /**
   * Sends messages to NWaysResults.txt in the working directory. Subdirectories are walked only
   * when the chosen directory's own name ends with en-US. Otherwise only the files directly inside
   * it are processed.
   */
  protected void doDir(File inDir) {
	String inDirName;

    Message.outputType=Message.file;
    Message.outputFile=new File("NWaysResults.txt");
    Message.createOutputFile();

    inDirName = inDir.getName();
    if (inDirName.endsWith("en-US")) {
        doDir(inDir, true);
    }
    else {
        doDir(inDir, false);
    }
  }
  
  /**
   * Runs one full walk per selected language, so the tree is scanned once for each language.
   */
  protected void doDir(File niMP, boolean localeDirs) {
    for (int k=0; k<tran.length; k++) {
    if (onList(tran[k])) {
      Message.show(Message.info,"Working in "+lang[k]);
      
      recursiveDir(niMP, localeDirs, k);
    }}
  }
  
  /**
   * Builds a target list from the regular files directly inside niMP and hands it to Main.doIt.
   * When localeDirs is true, each subdirectory is handled by a recursive call made during the
   * scan. Its own Main.doIt call therefore runs before this directory's call. Every file is
   * autodetected here, whatever type it started with.
   */
  protected void recursiveDir(File niMP, boolean localeDirs, int runOn) {
    FileInfoList niFIL;
    File[] niMPFiles;
    File niMPACWD;
    FileInfo niFI;
    FileInfo niTarget;
    
    niFIL=new FileInfoList();
    
    // Options are set again at every directory level, so they are current for runOn after any
    // nested call.
    setHandlerOptions4NWays(runOn,hPick);
    
    niFIL.clearList();
    niMPFiles=niMP.listFiles();
    for (int i=0; i<niMPFiles.length; i++) {
      niMPACWD=niMPFiles[i].getAbsoluteFile();

      if(niMPACWD.isFile()){
        niFI=new FileInfo(niMPACWD);

        hPick.autodetectFileType(niFI);

        // Files for which setTargetFile returns null, because their names already carry a locale
        // suffix, are left out of the list.
        niTarget=setTargetFile(niFI, runOn);
        if(niTarget!=null){
          niFIL.addFileInfo(niTarget);
        }
      }else if(localeDirs&&niMPACWD.isDirectory())recursiveDir(niMPACWD, true, runOn);
    }
    tPick.getTranslator(tran[runOn]);
    Main.doIt(niFIL, tPick, hPick);
  }
  
  /**
   * Builds a fresh FileInfo for each selected language, so no target path carries over between
   * passes. Messages go to NWaysResults.txt as in doDir.
   */
  protected void doFile(File niMP) {
    FileInfo niFI;
    
    Message.outputType=Message.file;
    Message.outputFile=new File("NWaysResults.txt");
    Message.createOutputFile();

    for (int k=0; k<tran.length; k++) {
    if (onList(tran[k])) {
      Message.show(Message.info,"Working in "+lang[k]);

      setHandlerOptions4NWays(k,hPick);

      niFI=new FileInfo(niMP);

      hPick.autodetectFileType(niFI);

      niFI = setTargetFile(niFI, k);
      tPick.getTranslator(tran[k]);
      Main.doIt(niFI, tPick, hPick);
    }}
  }
  
  /**
   * Chooses how the target path is formed from the detected fileType, compared ignoring case. The
   * four bundle-style types get a locale suffix in the file name. RC File follows its handler's
   * add-language-to-file-name option. Every other type keeps its name under a language directory.
   * Returns the same FileInfo with targetFile set, or null when a suffix-based name is refused.
   */
  protected FileInfo setTargetFile(FileInfo niFI, int runOn) {
    Handler h;
    KeyVal[] keyVals;
    String TFoptName;
    boolean appendLan2TF;
    int i;
    
    if (niFI.fileType.equalsIgnoreCase("Properties Analyzer")||
        niFI.fileType.equalsIgnoreCase("Java List Resource Bundle")||
        niFI.fileType.equalsIgnoreCase("NLSPros Analyzer")||
        niFI.fileType.equalsIgnoreCase("Ibm-IBMA4AUI")) {
      return appendLan2TargetFile(niFI, runOn);
    }
    else if (niFI.fileType.equalsIgnoreCase("RC File")) {
      h = hPick.getHandler(niFI.fileType);
      keyVals = h.getOptions();
      // The option key is itself read from the handler and looked up among the handler's current
      // options, ignoring case. If the key is absent, the flag stays false and the directory form
      // is used.
      TFoptName = h.getString("optAddLan2TargetFileName");
      appendLan2TF = false;
      for (i=0; i < keyVals.length; i++) {
        if (TFoptName.equalsIgnoreCase(keyVals[i].getKey())) {
          appendLan2TF = h.string2Bool(keyVals[i].getValue());
          // Pushing i past the end stops the loop at the first matching key.
          i = keyVals.length + 1;
        }
      }
      if (appendLan2TF) {
        // append the language to the file name
        return appendLan2RCTargetFile(niFI, runOn);
      }
      else
      {
        // otherwise add the language directory to the end of the parent directory of the source file and same file name
        addLanParentDir2TargetFile(niFI, runOn);
        return niFI;
      }
    }
    else
    {
      addLanParentDir2TargetFile(niFI, runOn);
      return niFI;
    }
  }

  /**
   * Places the target in a language directory. Every en-US in the parent path becomes
   * dirName[runOn]. A parent without en-US first gets an en-US child appended, so it gains a new
   * subdirectory. Example for French (index 8, "fr"): /w/en-US/ui/a.xml becomes /w/fr/ui/a.xml,
   * and /w/res/a.xml becomes /w/res/fr/a.xml. The directory is created when missing.
   */
  private void addLanParentDir2TargetFile(FileInfo niFI, int runOn) {
    String sourceFileName;
    String targetDirName;
    String targetFileName;
    
    sourceFileName = niFI.sourceFile.getAbsolutePath();
	String parentDir = sourceFileName.substring(0, sourceFileName.lastIndexOf(File.separator) );
	// fileName keeps its leading separator, so it can be appended straight to the directory path.
	String fileName = sourceFileName.substring(sourceFileName.lastIndexOf(File.separator) );
	if (parentDir.indexOf("en-US") == -1) {
		parentDir += File.separator + "en-US";
	}
	// replaceAll reads en-US as a regular expression that matches only that literal text. It
	// replaces every occurrence anywhere in the path, not just in the last directory.
	targetDirName = parentDir.replaceAll("en-US", dirName[runOn]);
	targetFileName = targetDirName + fileName;

    niFI.targetFile = new File(targetFileName);
    File dir = new File(targetDirName);
    if (!dir.exists()) {
      recursiveMakeDir(dir);
    }
  }

/**
 * Inserts abbr[runOn] before the extension, splitting at the last dot anywhere in the absolute
 * path. Example for German (index 9, "_de"): /p/Msg_en.properties and /p/Msg.properties both
 * become /p/Msg_de.properties. Returns null, with targetFile unchanged, when the name before the
 * extension already ends with any abbr entry (case-sensitive), as in /p/Msg_fr.properties.
 */
private FileInfo appendLan2TargetFile(FileInfo niFI, int runOn) {
    boolean autoDetErr;
    String niFIName;
    String niFINameNoExt;
    String niFIExt;
    String niTFName;
    int i;
    
    niFIName=niFI.sourceFile.getAbsolutePath();
    autoDetErr=false;
    niFINameNoExt=niFIName.substring(0,niFIName.lastIndexOf("."));
    niFIExt=niFIName.substring(niFIName.lastIndexOf("."));
    // All entries are checked even after a match, and any single match refuses the file.
    for (i = 0; i < abbr.length; i++) {
    	if (niFINameNoExt.endsWith(abbr[i])) {
    	    autoDetErr=true;
    	}
    }
    if(!autoDetErr){
      // Only one of _en or _en-US is stripped, checked in that order.
      if (niFINameNoExt.endsWith("_en")) {
      	niFINameNoExt = niFINameNoExt.substring(0,niFINameNoExt.length()-3);
      }
      else if (niFINameNoExt.endsWith("_en-US")) {
      	niFINameNoExt = niFINameNoExt.substring(0,niFINameNoExt.length()-6);
      }
      niTFName =  niFINameNoExt + abbr[runOn] + niFIExt;
      niFI.targetFile=new File(niTFName);
      return niFI;
    }
    return null;
  }
  
  /**
   * Combines both schemes for RC files. The target first goes into a language directory, as in
   * addLanParentDir2TargetFile, except that a parent ending in an en directory is first treated as
   * en-US. Then _ plus dirName[runOn] is added before the extension. Example for Japanese (index
   * 15, "ja"): /s/en/app.rc gives directory /s/ja and target /s/ja/app_ja.rc.
   */
  private FileInfo appendLan2RCTargetFile(FileInfo niFI, int runOn) {
    String sourceFileName;
    String targetDirName;
    String targetFileName;
    String targetFileNameNoExt;
    String targetFileExt;
    boolean autoDetErr;
    int i;

    sourceFileName = niFI.sourceFile.getAbsolutePath();
	String parentDir = sourceFileName.substring(0, sourceFileName.lastIndexOf(File.separator) );
	String fileName = sourceFileName.substring(sourceFileName.lastIndexOf(File.separator) );
	if (parentDir.endsWith(File.separator+"en")) {
		parentDir += "-US";
	}
	if (parentDir.indexOf("en-US") == -1) {
		parentDir += File.separator + "en-US";
	}
	targetDirName = parentDir.replaceAll("en-US", dirName[runOn]);
	targetFileName = targetDirName + fileName;
	
	niFI.targetFile = new File(targetFileName);
    File dir = new File(targetDirName);
    if (!dir.exists()) {
      recursiveMakeDir(dir);
    }

    // The directory has already been created at this point, so it exists even when null is
    // returned below.
    autoDetErr=false;
	targetFileName = niFI.targetFile.getAbsolutePath();
    targetFileNameNoExt=targetFileName.substring(0,targetFileName.lastIndexOf("."));
    targetFileExt=targetFileName.substring(targetFileName.lastIndexOf("."));
    for (i = 0; i < abbr.length; i++) {
      // The suffix check uses abbr entries, while the suffix added below uses dirName, so for
      // Brazilian Portuguese the result ends in _pt-br.
      if (targetFileNameNoExt.endsWith(abbr[i])) {
    	  autoDetErr=true;
      }
    }
    if(!autoDetErr){
      targetFileName =  targetFileNameNoExt + "_" + dirName[runOn] + targetFileExt;
      niFI.targetFile = new File(targetFileName);
      return niFI;
    }
    return null;
  }
  
  /**
   * mkdir fails when the parent is missing, so the parent chain is created first and then the call
   * is retried. Climbing stops at a null parent. Callers invoke this only for directories that do
   * not exist yet.
   */
  protected void recursiveMakeDir(File targetDir) {
    if((targetDir!=null) && (!targetDir.mkdir())){
      recursiveMakeDir(targetDir.getParentFile());
      targetDir.mkdir();
    }
  }
  
  /**
   * Tests, ignoring case, whether a tran name is in langList. Null slots never match, because
   * equalsIgnoreCase returns false for null.
   */
  protected boolean onList(String name) {
    for (int k = 0; k < langList.length; k++) {
      if (name.equalsIgnoreCase(langList[k])) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Writes the options for index runOn into handlers held by hPick. RC File gets its codepage,
   * LANG, SUBLANG, LangConstant resource values and Java encoding. Two more handlers, found by
   * class name, share the same Encoding KeyVal. Both XLIFF handlers get a target-language. Each
   * call overwrites the last, so it runs before every Main.doIt.
   */
  protected void setHandlerOptions4NWays(int runOn, HandlerPicker hPick) {
    Handler h;
    // RC File
    h=hPick.getHandler("RC File");
    // Codepage, LANG and SUBLANG come from the arrays. The remaining RC values come from
    // LangConstant at the same index.
    h.setOption(new KeyVal("Declared codepage",winCPs[runOn]));
    h.setOption(new KeyVal("LANG Value",LANGS[runOn]));
    h.setOption(new KeyVal("SUBLANG Value",SUBLANGS[runOn]));
    h.setOption(new KeyVal("AFX Target Value",LangConstant.LANGCONSTANT[runOn].rcAfxtarg));
    h.setOption(new KeyVal("StringFileInfo Block Lang CharSet",LangConstant.LANGCONSTANT[runOn].rcStringFileInfoLangCharSet));
    h.setOption(new KeyVal("VarFileInfo Block Language",LangConstant.LANGCONSTANT[runOn].rcVarFileInfoLang));
    h.setOption(new KeyVal("VarFileInfo Block CharSet",LangConstant.LANGCONSTANT[runOn].rcVarFileInfoCharSet));
    h.setOption(new KeyVal("Include Language Prefix",LangConstant.LANGCONSTANT[runOn].rcIncludeLangPrefix));
    h.setOption(new KeyVal("Locale Name",LangConstant.LANGCONSTANT[runOn].dirName));

    KeyVal keyVal;
    keyVal = new KeyVal("Encoding",javaCPs[runOn]);
    h.setOption(keyVal);
    hPick.getHandlerFromClassName("com.ibm.rpx.handlers.Ibm_IBMEQUAL").setOption(keyVal);
    hPick.getHandlerFromClassName("com.ibm.rpx.handlers.Ibm_EQFDQUOT").setOption(keyVal);
    
    h = hPick.getHandler("XLIFF");
    // target-language is abbr without its underscore, with underscores turned into hyphens: _pt_BR
    // gives pt-BR and _zz_ZZ gives zz-ZZ.
    h.setOption(new KeyVal("target-language",abbr[runOn].substring(1).replaceAll("_", "-")));
    h = hPick.getHandler("Tivoli XLIFF");
    h.setOption(new KeyVal("target-language",abbr[runOn].substring(1).replaceAll("_", "-")));
  }

    /**
     * Sets the Charles XLIFF handler's xml_lang value to dirName[runOn], so Brazilian Portuguese
     * gives pt-br.
     */
    protected void setCharlesXliffHandlerOptions(int runOn, HandlerPicker hPick) {
    Handler h;
    KeyVal keyVal;
    // Charles XLIFF Handler
    h=hPick.getHandler("Charles XLIFF Handler");
    keyVal = new KeyVal("xml_lang attribute value",dirName[runOn]);
    h.setOption(keyVal);
  }

  /**
   * Per-language record whose LANGCONSTANT rows follow the same index order as the arrays in
   * NWays. setHandlerOptions4NWays reads rcAfxtarg, rcStringFileInfoLangCharSet,
   * rcVarFileInfoLang, rcVarFileInfoCharSet, rcIncludeLangPrefix and dirName from it.
   */
  static class LangConstant {
    protected String translatorName;
    protected String languageName;
    protected String addr;
    protected String dirName;
    protected String winCP;
    protected String javaCP;
    protected String rcLang;
    protected String rcSubLang;
    protected String rcAfxtarg;
    protected String rcStringFileInfoLangCharSet;
    protected String rcVarFileInfoLang;
    protected String rcVarFileInfoCharSet;
    protected String rcIncludeLangPrefix;
    /**
     * Each row's arguments follow constructor parameter order, where rcIncludeLangPrefix comes
     * tenth, before the three StringFileInfo and VarFileInfo values. This differs from the order
     * of the field declarations. A Java literal such as "l.ara\\\\" holds two backslash
     * characters.
     */
    public final static LangConstant[] LANGCONSTANT =
    {
	/* 01 Arabic            */ new LangConstant("NWays Arabic", "Arabic", "_ar", "ar", "1256", "Cp1256", "ARABIC", "ARABIC_SAUDI_ARABIA", "ARA", "l.ara\\\\", "040104b0", "0x0401", "1200"),
	/* 02 Brazilian         */ new LangConstant("NWays Brazilian Portuguese", "Brazilian Portuguese", "_pt_BR", "pt-br", "1252", "Cp1252", "PORTUGUESE", "PORTUGUESE_BRAZILIAN", "PTB", "l.ptb\\\\", "041604b0", "0x0416", "1200"),
	/* 03 Catalan           */ new LangConstant("NWays Catalan", "Catalan", "_ca", "ca", "1252", "Cp1252", "CATALAN", "DEFAULT", "CAT", "l.cat\\\\", "040304b0", "0x0403", "1200"),
	/* 04 Croatian          */ new LangConstant("NWays Croatian", "Croatian", "_hr", "hr", "1252", "Cp1252", "CROATIAN", "DEFAULT", "HRV", "l.hrv\\\\", "041a04b0", "0x041a", "1200"),
	/* 05 Czech             */ new LangConstant("NWays Czech", "Czech", "_cs", "cs", "1250", "Cp1250", "CZECH", "DEFAULT", "CSY", "l.csy\\\\", "040504b0", "0x0405", "1200"),
	/* 06 Danish            */ new LangConstant("NWays Danish", "Danish", "_da", "da", "1252", "Cp1252", "DANISH", "DEFAULT", "DAN", "l.dan\\\\", "040604b0", "0x0406", "1200"),
	/* 07 Dutch             */ new LangConstant("NWays Dutch", "Dutch", "_nl", "nl", "1252", "Cp1252", "DUTCH", "DUTCH", "NLD", "l.nld\\\\", "041304b0", "0x0413", "1200"),
	/* 08 Finnish           */ new LangConstant("NWays Finnish", "Finnish", "_fi", "fi", "1252", "Cp1252", "FINNISH", "DEFAULT", "FIN", "l.fin\\\\", "040b04b0", "0x040b", "1200"),
	/* 09 French-France     */ new LangConstant("NWays French", "French", "_fr", "fr", "1252", "Cp1252", "FRENCH", "FRENCH", "FRA", "l.fra\\\\", "040c04e4", "0x040c", "1252"),
	/* 10 German            */ new LangConstant("NWays German", "German", "_de", "de", "1252", "Cp1252", "GERMAN", "GERMAN", "DEU", "l.deu\\\\", "040704e4", "0x0407", "1252"),
	/* 11 Greek             */ new LangConstant("NWays Greek", "Greek", "_el", "el", "1253", "Cp1253", "GREEK", "DEFAULT", "ELL", "l.ell\\\\", "040804b0", "0x0408", "1200"),
	/* 12 Hebrew            */ new LangConstant("NWays Hebrew", "Hebrew", "_he", "he", "1255", "Cp1255", "HEBREW", "DEFAULT", "HEB", "l.heb\\\\", "040d04b0", "0x040d", "1200"),
	/* 13 Hebrew IW         */ new LangConstant("NWays Hebrew IW", "Hebrew IW", "_iw", "iw", "1255", "Cp1255", "HEBREW", "DEFAULT", "HEB", "l.heb\\\\", "040d04b0", "0x040d", "1200"),
	/* 14 Hungarian         */ new LangConstant("NWays Hungarian", "Hungarian", "_hu", "hu", "1250", "Cp1250", "HUNGARIAN", "DEFAULT", "HUN", "l.hun\\\\", "040e04b0", "0x040e", "1200"),
	/* 15 Italian           */ new LangConstant("NWays Italian", "Italian", "_it", "it", "1252", "Cp1252", "ITALIAN", "ITALIAN", "ITA", "l.ita\\\\", "041004e4", "0x0410", "1252"),
	/* 16 Japanese          */ new LangConstant("NWays Japanese", "Japanese", "_ja", "ja", "932", "MS932", "JAPANESE", "DEFAULT", "JPN", "l.jpn\\\\", "041104b0", "0x0411", "1200"),
	/* 17 Korean            */ new LangConstant("NWays Korean", "Korean", "_ko", "ko", "949", "MS949", "KOREAN", "DEFAULT", "KOR", "l.kor\\\\", "041204b0", "0x0412", "1200"),
	/* 18 Norwegian Bokmal  */ new LangConstant("NWays Norwegian Bokmal", "Norwegian (Bokmal)", "_no", "no", "1252", "Cp1252", "NORWEGIAN", "NORWEGIAN_BOKMAL", "NOR", "l.nor\\\\", "041404b0", "0x0414", "1200"),
	/* 19 Polish            */ new LangConstant("NWays Polish", "Polish", "_pl", "pl", "1250", "Cp1250", "POLISH", "DEFAULT", "PLK", "l.plk\\\\", "041504b0", "0x0415", "1200"),
	/* 20 Portuguese        */ new LangConstant("NWays Portuguese", "Portuguese", "_pt", "pt", "1252", "Cp1252", "PORTUGUESE", "PORTUGUESE", "PTB", "l.ptb\\\\", "081604b0", "0x0816", "1200"),
	/* 21 Romanian          */ new LangConstant("NWays Romanian", "Romanian", "_ro", "ro", "1250", "Cp1250", "ROMANIAN", "DEFAULT", "ROM", "l.rom\\\\", "041804b0", "0x0418", "1200"),
	/* 22 Russian           */ new LangConstant("NWays Russian", "Russian", "_ru", "ru", "1251", "Cp1251", "RUSSIAN", "DEFAULT", "RUS", "l.rus\\\\", "041904b0", "0x0419", "1200"),
	/* 23 Chinese-Sim       */ new LangConstant("NWays Simplified Chinese", "Simplified Chinese", "_zh", "zh", "936", "MS936", "CHINESE", "CHINESE_SIMPLIFIED", "CHS", "l.chs\\\\", "080404b0", "0x0804", "1200"),
	/* 24 Chinese-Sim CN    */ new LangConstant("NWays Simplified Chinese CN", "Simplified Chinese CN", "_zh_CN", "zh-cn", "936", "MS936", "CHINESE", "CHINESE_SIMPLIFIED", "CHS", "l.chs\\\\", "080404b0", "0x0804", "1200"),
	/* 25 Slovak            */ new LangConstant("NWays Slovak", "Slovak", "_sk", "sk", "1250", "Cp1250", "SLOVAK", "DEFAULT", "SKY", "l.sky\\\\", "041b04b0", "0x041b", "1200"),
	/* 26 Slovenian         */ new LangConstant("NWays Slovenian", "Slovenian", "_sl", "sl", "1250", "Cp1250", "SLOVENIAN", "DEFAULT", "SLV", "l.slv\\\\", "042404b0", "0x0424", "1200"),
	/* 27 Spanish-Castil    */ new LangConstant("NWays Spanish", "Spanish", "_es", "es", "1252", "Cp1252", "SPANISH", "SPANISH", "ESP", "l.esp\\\\", "040a04e4", "0x040a", "1252"),
	/* 28 Swedish           */ new LangConstant("NWays Swedish", "Swedish", "_sv", "sv", "1252", "Cp1252", "SWEDISH", "DEFAULT", "SVE", "l.sve\\\\", "041d04b0", "0x041d", "1200"),
	/* 29 Thai              */ new LangConstant("NWays Thai", "Thai", "_th", "th", "874", "MS874", "THAI", "DEFAULT", "THA", "l.tha\\\\", "041e04b0", "0x041e", "1200"),
	/* 30 Chinese-Tra       */ new LangConstant("NWays Traditional Chinese", "Traditional Chinese", "_zh_TW", "zh-tw", "950", "MS950", "CHINESE", "CHINESE_TRADITIONAL", "CHT", "l.cht\\\\", "040404b0", "0x0404", "1200"),
	/* 31 Chinese-Tra HK    */ new LangConstant("NWays Traditional Chinese HK", "Traditional Chinese HK", "_zh_HK", "zh-hk", "950", "MS950", "CHINESE", "CHINESE_TRADITIONAL", "CHT", "l.cht\\\\", "040404b0", "0x0404", "1200"),
	/* 32 Turkish           */ new LangConstant("NWays Turkish", "Turkish", "_tr", "tr", "1254", "Cp1254", "TURKISH", "DEFAULT", "TRK", "l.trk\\\\", "041f04b0", "0x041f", "1200"),	
	/* 33 Ukrainian         */ new LangConstant("NWays Ukrainian", "Ukrainian", "_uk", "uk", "1251", "Cp1251", "UKRAINIAN", "DEFAULT", "UKR", "l.ukr\\\\", "042204b0", "0x0422", "1200"),
	/* 34 Full-Width        */ new LangConstant("Full Width", "zz_ZZ", "_zz_ZZ", "zz-ZZ", "UTF8", "UTF8", "ENGLISH", "DEFAULT", "ENU", "", "040904b0", "0x0409", "1200")
    };
  /**
   * Only stores its arguments, with no checks.
   */
  protected LangConstant(
        String translatorName,
        String languageName,
        String addr,
        String dirName,
        String winCP,
        String javaCP,
        String rcLang,
        String rcSubLang,
        String rcAfxtarg,
 	    String rcIncludeLangPrefix,
        String rcStringFileInfoLangCharSet,
        String rcVarFileInfoLang,
        String rcVarFileInfoCharSet) {

	        super();
      this.translatorName    = translatorName;
      this.languageName	     = languageName;
      this.addr              = addr;
      this.dirName           = dirName;
      this.winCP             = winCP;
      this.javaCP            = javaCP;
      this.rcLang      	     = rcLang;
      this.rcSubLang         = rcSubLang;
      this.rcAfxtarg         = rcAfxtarg;
      this.rcStringFileInfoLangCharSet = rcStringFileInfoLangCharSet;
      this.rcVarFileInfoLang = rcVarFileInfoLang;
      this.rcVarFileInfoCharSet = rcVarFileInfoCharSet;
      this.rcIncludeLangPrefix = rcIncludeLangPrefix;
    }
  }
}
