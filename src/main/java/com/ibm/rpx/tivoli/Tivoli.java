/*
 * Runs the localization pipeline over a source file or directory tree once per requested locale,
 * writing each locale's output under its own subdirectory of the destination. main checks the Java
 * version, strips an optional -generic flag, expands a two-argument call to a default locale list,
 * and calls doIt. doIt makes sure a config file exists, reads it into a fresh HandlerPicker, and
 * maps each locale to an index into the parallel static tables. For each locale it then sets the
 * locale-specific handler options, builds a FileInfoList of source and target files, and passes it
 * to Main.doIt. Every table here has 26 entries in the same order, and the static isGeneric flag
 * and Message display settings are shared across all of this.
 */
package com.ibm.rpx.tivoli;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.Handler;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.KeyVal;
import com.ibm.rpx.Main;
import com.ibm.rpx.Message;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.pii.piisource.PreItemConfig;
import com.ibm.rpx.utils.CheckJava;

import java.io.File;

/**
 * This is the main class.
 * This class controls what handlers are available, what languages are eligible,
 * and what each handler does to each language.
 * In addition, options like source and target languages are set here.
 */
public class Tivoli
{

   /**
    * Set only by processGeneric when the first argument is -generic. It makes doIt map every
    * locale to index 0 (the generic translator and table entries), while the locale string is
    * still used for directory and file names.
    */
   private static boolean isGeneric = false;

   /**
    * Created anew in each doIt call and changed in place by setLocalSpecificOptions for each
    * locale, so options from one locale stay until the next locale overwrites them.
    */
   protected HandlerPicker hPick;
   protected TranslatorPicker tPick;
   /**
    * Parallel to langNum and to the locs array given to doIt: langList[i] holds the translator
    * name from tran and langNum[i] the index into the static tables for locs[i].
    */
   protected String[] langList;
   protected int[] langNum;

   // Tivoli Language List ______________________________________
   protected static final String[] tran =
   {
      "Tivoli Generic",
      "Tivoli Arabic",
      "Tivoli Portuguese",
      "Tivoli Catalan",
      "Tivoli Czech",
      "Tivoli French",
      "Tivoli German",
      "Tivoli Hebrew",
      "Tivoli Hungarian",
      "Tivoli Italian",
      "Tivoli Japanese",
      "Tivoli Korean",
      "Tivoli Polish",
      "Tivoli Russian",
      "Tivoli Simplified Chinese",
      "Tivoli Simplified Chinese",
      "Tivoli Slovak",
      "Tivoli Spanish",
      "Tivoli Traditional Chinese",
      "Tivoli Danish",
      "Tivoli Finnish",
      "Tivoli Croatian",
      "Tivoli Dutch",
      "Tivoli Norwegian",
      "Tivoli Swedish",
      "Tivoli Hebrew",
   };

   // Tivoli Language Properties ________________________________

   public static final String[] lang =
   {
      // Language                 Code    Abbr.
      "Generic",                  // zz   _zz
      "Arabic",                   // ar   _ar
      "Brazilian Portuguese",     // pt   _pt_BR
      "Catalan",                  // ca   _ca
      "Czech",                    // cs   _cs
      "French",                   // fr   _fr
      "German",                   // de   _de
      "Hebrew",                   // he   _he
      "Hungarian",                // hu   _hu
      "Italian",                  // it   _it
      "Japanese",                 // ja   _ja
      "Korean",                   // ko   _ko
      "Polish",                   // pl   _pl
      "Russian",                  // ru   _ru
      "Simplified Chinese",       // zh   _zh
      "Simplified Chinese (CN)",  // zh   _zh_CN
      "Slovak",                   // sk   _sk
      "Spanish",                  // es   _es
      "Traditional Chinese",      // zh   _zh_TW
      "Danish",                   // da   _da
      "Finnish",                  // fi   _fi
      "Croatian",                 // hr   _hr
      "Dutch",                    // nl   _nl
      "Norwegian (Bokmal)",       // no   _no
      "Swedish",                  // sv   _sv
      "Hebrew",                   // he   iw  _iw
   };

   /**
    * Locale arguments are matched against these entries with the leading underscore dropped and
    * case ignored, so "pt_br" or "PT_BR" both give index 2. The lookup loops run x up to
    * tran.length and read abbr[x], so this table must be at least as long as tran. Hebrew appears
    * twice, as "_he" (index 7) and "_iw" (index 25).
    */
   public static final String[] abbr =
   {
      "_zz",
      "_ar",
      "_pt_BR",
      "_ca",
      "_cs",
      "_fr",
      "_de",
      "_he",
      "_hu",
      "_it",
      "_ja",
      "_ko",
      "_pl",
      "_ru",
      "_zh",
      "_zh_CN",
      "_sk",
      "_es",
      "_zh_TW",
      "_da",
      "_fi",
      "_hr",
      "_nl",
      "_no",
      "_sv",
      "_iw",
   };

   /**
    * Three-letter codes that makeFileInfo puts into renamed _ENU.wceres files and that the RC
    * handlers receive as "AFX Target Value". For example, locale "de" gives index 6 and so "DEU".
    */
   public static final String[] winAbbr =
   {
      //zz
      "ZZZ",
      //ar
      "ARE",
      //pt
      "PTB",
      //ca
      "CAT",
      //cs
      "CSY",
      //fr
      "FRA",
      //de
      "DEU",
      //he
      "HEB",
      //hu
      "HUN",
      //it
      "ITA",
      //ja
      "JPN",
      //ko
      "KOR",
      //pl
      "PLK",
      //ru
      "RUS",
      //zh
      "CHS",
      //zh_CN
      "CHS",
      //sk
      "SKY",
      //es
      "ESP",
      //zh_TW
      "CHT",
      //da
      "DAN",
      //fi
      "FIN",
      //hr
      "HRV",
      //nl
      "NLD",
      //no
      "NOR",
      //sv
      "SVE",
      //iw
      "HEB",
   };

   /**
    * Hyphenated forms of the locale codes, in the same index order as abbr.
    */
   protected static final String[] dirName =
   {
      "zz",
      "ar",
      "pt-BR",
      "ca",
      "cs",
      "fr",
      "de",
      "he",
      "hu",
      "it",
      "ja",
      "ko",
      "pl",
      "ru",
      "zh",
      "zh-CN",
      "sk",
      "es",
      "zh-TW",
      "da",
      "fi",
      "hr",
      "nl",
      "no",
      "sv",
      "iw"
   };

   /**
    * Numeric code pages that setLocalSpecificOptions passes as "Declared codepage" to the "RC
    * File" and "IBM-EQFAMRI" handlers.
    */
   protected static final String[] winCPs =
   {
      "1252",
      "1256",
      "1252",
      "1252",
      "1250",
      "1252",
      "1252",
      "1255",
      "1250",
      "1252",
      "932",
      "949",
      "1250",
      "1251",
      "936",
      "936",
      "1250",
      "1252",
      "950",
      "1252",
      "1252",
      "1250",
      "1252",
      "1252",
      "1252",
      "1255",
   };

   /**
    * Java charset names that setLocalSpecificOptions passes as "Encoding" to most handlers. In
    * generic mode the index is always 0, so every locale gets Cp1252.
    */
   protected static final String[] winANSICPs =
   {
      "Cp1252",
      "Cp1256",
      "Cp1252",
      "Cp1252",
      "Cp1250",
      "Cp1252",
      "Cp1252",
      "Cp1255",
      "Cp1250",
      "Cp1252",
      "MS932",
      "MS949",
      "Cp1250",
      "Cp1251",
      "MS936",
      "MS936",
      "Cp1250",
      "Cp1252",
      "MS950",
      "CP1252",
      "CP1252",
      "CP1250",
      "CP1252",
      "CP1252",
      "Cp1252",
      "Cp1255",
   };

   /**
    * Charset names used only for the "IBM-IBMIDDOC" and "IBM-EQFBOOK" encodings.
    */
   protected static final String[] asciiCPs =
   {
      "Cp850",
      "Cp864"   ,
      "Cp850"   ,
      "Cp850"   ,
      "Cp852",
      "Cp850"   ,
      "Cp850"   ,
      "Cp856"   ,
      "Cp852"   ,
      "Cp850"   ,
      "Cp932"   ,
      "Cp949",
      "Cp852"   ,
      "Cp866"   ,
      "Cp936"   ,
      "Cp936"   ,
      "Cp852"   ,
      "Cp850"   ,
      "Cp950"   ,
      "Cp850",
      "Cp850",
      "Cp852",
      "Cp850",
      "Cp850",
      "Cp850",
      "Cp856"
   };

   /**
    * Passed as "LANG Value" to the RC handlers. All three Chinese entries (indexes 14, 15 and 18)
    * share one value, and only SUBLANGS tells them apart.
    */
   protected static final String[] LANGS =
   {
      //zz
      "GENERIC",
      //ar
      "ARABIC",
      //pt
      "PORTUGUESE",
      //ca
      "CATALAN",
      //cs
      "CZECH",
      //fr
      "FRENCH",
      //de
      "GERMAN",
      //he
      "HEBREW",
      //hu
      "HUNGARIAN",
      //it
      "ITALIAN",
      //ja
      "JAPANESE",
      //ko
      "KOREAN",
      //pl
      "POLISH",
      //ru
      "RUSSIAN",
      //zh
      "CHINESE",
      //zh_CN
      "CHINESE",
      //sk
      "SLOVAK",
      //es
      "SPANISH",
      //zh_TW
      "CHINESE",
      //da
      "DANISH",
      //fi
      "FINNISH",
      //hr
      "CROATIAN",
      //nl
      "DUTCH",
      //no
      "NORWEGIAN",
      //sv
      "SWEDISH",
      //iw
      "HEBREW"
   };

   /**
    * Passed as "SUBLANG Value" together with LANGS at the same index.
    */
   protected static final String[] SUBLANGS =
   {
      //zz
      "DEFAULT",
      //ar
      "ARABIC_EGYPT",
      //pt
      "PORTUGUESE_BRAZILIAN",
      //ca
      "DEFAULT",
      //cs
      "DEFAULT",
      //fr
      "FRENCH",
      //de
      "GERMAN",
      //he
      "DEFAULT",
      //hu
      "DEFAULT",
      //it
      "ITALIAN",
      //ja
      "DEFAULT",
      //ko
      "KOREAN",
      //pl
      "DEFAULT",
      //ru
      "DEFAULT",
      //zh
      "CHINESE_SIMPLIFIED",
      //zh_CN
      "CHINESE_SIMPLIFIED",
      //sk
      "DEFAULT",
      //es
      "SPANISH",
      //zh_TW
      "CHINESE_TRADITIONAL",
      //da
      "DEFAULT",
      //fi
      "DEFAULT",
      //hr
      "DEFAULT",
      //nl
      "DEFAULT",
      //no
      "NORWEGIAN_BOKMAL",
      //sv
      "DEFAULT",
      //iw
      "DEFAULT"
   };

   /**
    * Passed as "Set Language" to the "Shl File" handler.
    */
   protected static final String[] langCode =  {
                                                  //zz
      "0000",
      //ar
      "0001",
      //pt
      "0416",
      //ca
      "0003",
      //cs
      "0005",
      //fr
      "040c",
      //de
      "0007",
      //he
      "000d",
      //hu
      "000e",
      //it
      "0010",
      //ja
      "0011",
      //ko
      "0012",
      //pl
      "0015",
      //ru
      "0019",
      //zh
      "0804",
      //zh_CN
      "0804",
      //sk
      "001b",
      //es
      "000a",
      //zh_TW
      "0404",
      //da
      "0006",
      //fi
      "000b",
      //hr
      "001a",
      //nl
      "0013",
      //no
      "0414",
      //sv
      "001d",
      //iw
      "000d"
   };

   /**
    * Passed as name=value text in "Set language names" for the "Windows Message File" handler.
    */
   protected static final String[] mcLangCode =  {
                                                     //zz
      "generic=0x0000",
      //ar
      "arabic=0xc01",
      //pt
      "portuguese=0x416",
      //ca
      "catalan=0x403",
      //cs
      "czech=0x0405",
      //fr
      "french=0x40c",
      //de
      "german=0x407",
      //he
      "hebrew=0x40d",
      //hu
      "hungarian=0x040e",
      //it
      "italian=0x410",
      //ja
      "japanese=0x411",
      //ko
      "korean=0x412",
      //pl
      "polish=0x0415",
      //ru
      "russian=0x0419",
      //zh
      "chinese=0x804",
      //zh_CN
      "chinese=0x804",
      //sk
      "slovak=0x41b",
      //es
      "spanish=0x40a",
      //zh_TW
      "chinese=0x404",
      //da
      "danish=0x406",
      //fi
      "finnish=0x40b",
      //hr
      "croatian=0x41a",
      //nl
      "dutch=0x413",
      //no
      "norwegian=0x414",
      //sv
      "swedish=0x41d",
      //iw
      "hebrew=0x40d"
   };

   // ***** File details
   public static final String configFileName = "TivoliClass.rpxconfig";
   /**
    * Read from the working directory, and only when it exists. doIt skips PreItemConfig when the
    * file is absent.
    */
   public static final String preItemFileName = "TivoliClass.preconfig";
   /**
    * Log file that createNewConfig sets as the Message output target. Like the config file, it is
    * a relative path and resolves against the working directory.
    */
   public static final String outputFileName = "TivoliClass.txt";

   /**
    * Exit codes: 0 when every locale succeeded, 1 when any locale failed, 2 when the destination
    * is not a directory, 3 for a usage error, 4 when the source is missing, and 6 when the Java
    * version check fails.
    */
   public static void main( String[] args )
   {
      int returnValue = 0;

      // The version check runs before argument handling, so a failed check exits with 6 whatever
      // the arguments are.
      if(!CheckJava.isValidJavaVersion()) {
         CheckJava.main(new String[] {});
         returnValue = 6;
         System.exit(returnValue);
      }
      // The flag is removed first, so "-generic src dest" still counts as the two-argument form
      // below.
      String[] cmdArgs = processGeneric(args);
      
      // With only a source and a destination, 23 default locales are appended to make a 25-element
      // array. This default list leaves out zz, zh_CN and iw.
      if ( cmdArgs.length == 2 ) {
         args = new String[ cmdArgs.length + 23 ];
         args[0] = cmdArgs[0];
         args[1] = cmdArgs[1];
         args[2] = "ar";
         args[3] = "pt_BR";
         args[4] = "ca";
         args[5] = "cs";
         args[6] = "fr";
         args[7] = "de";
         args[8] = "he";
         args[9] = "hu";
         args[10] = "it";
         args[11] = "ja";
         args[12] = "ko";
         args[13] = "pl";
         args[14] = "ru";
         args[15] = "zh";
         args[16] = "sk";
         args[17] = "es";
         args[18] = "zh_TW";
         args[19] = "da";
         args[20] = "fi";
         args[21] = "hr";         
         args[22] = "nl";
         args[23] = "no";
         args[24] = "sv";
      } else {
         args = cmdArgs;
      }
      // After the expansion, two arguments always reach this branch. Zero or one argument falls
      // through to the usage message and exit code 3.
      if ( args.length > 2 ) {
         File src = new File( args[0] );
         File dest = new File( args[1] );
         Tivoli gen = new Tivoli();

         // Everything after the source and destination is taken as a locale code, in the order
         // given.
         String[] locs = new String[ args.length - 2 ];
         for ( int i=2; i<args.length; i++ ) {
            locs[i-2] = args[i];
         }
         // The destination must already exist as a directory, but per-locale subdirectories under
         // it are created later by recursiveMakeDir.
         if (dest.isDirectory() ){            
            returnValue = gen.doIt( src, dest, locs );
         } else {
            Message.show(Message.error, "Target Directory is not a directory. Please enter a valid directory.");
            returnValue = 2;
         }
      } else {
         Message.show( Message.error, "Please use the following usage:\n" +
               "java com.ibm.rpx.tivoli.Tivoli [<src_dir> | <src_file>] <dest_dir> [<locales>] " );
         returnValue = 3;
      }
      // The return value of doIt (0, 1 or 4) becomes the process exit code.
      System.exit( returnValue );
   }
   
   /**
    * Returns argsv unchanged unless its first element, after trimming, equals "-generic". In that
    * case it sets isGeneric and returns a copy without that element, e.g. {"-generic","a","b"}
    * becomes {"a","b"}. An empty array is passed through as is.
    */
   private static String[] processGeneric( String[] argsv ){
      String[] result = null;      
      if ( argsv != null && argsv.length > 0 && argsv[0].trim().equals( "-generic" ) ) {
            isGeneric = true;
            result = new String[ argsv.length -1 ];
            System.arraycopy( argsv, 1, result, 0, argsv.length -1 );
            return result;
      } else {
         return argsv;
      }
   }

   /**
    * Returns 4 when the source does not exist, 1 when Main.doIt reports failure for any locale,
    * and 0 otherwise. It keeps processing the remaining locales after a failure.
    */
   public int doIt( File src, File dest, String[] locs )
   {
      boolean noErrors = true;
      // Read config file and init
      File configFile = new File( configFileName );
      // A missing config is generated before the source is checked, so even a run with a bad
      // source path leaves a config file behind. createNewConfig sets Message.outputType to
      // Message.file and Message.outputFile to outputFileName before the info message below is
      // shown.
      if ( !configFile.exists() ) {
         Message.show( Message.warning, "Config file not found: " + configFile.getAbsolutePath() +
               "\nThis file will be generated." );
         createNewConfig();
         Message.show( Message.info, "Config file generated: " + configFile.getAbsolutePath() );
      }
      // Source existence is the only input check here. Whether the source is a file or a directory
      // is decided per locale further down.
      if ( !src.exists() ) {
         Message.show( Message.error, "File not found: " + src.getAbsolutePath() );
         return 4;
      }

      File preConfig = new File( preItemFileName );
      // The pre-item config is optional and is read only when it exists in the working directory.
      if ( preConfig.exists() ) {
         PreItemConfig.setConfigFile( preConfig );
         PreItemConfig.read();
      }

      // Both arrays are filled by the mapping loop below and must be sized before it runs.
      langList = new String[locs.length];
      langNum = new int[locs.length];
      // TranslatorPicker and LocalizationHandlerPicker
      tPick = new TranslatorPicker();
      hPick = new HandlerPicker();
      // read config settings
      Config config = new Config( configFile );
      config.read();
      config.read( hPick );

      // A static switch, so this setting affects every Handler for the rest of the run.
      Handler.addVarMarks = false;

      // Map each requested locale to its translator name and table index.
      for ( int i = 0; i < locs.length; i++ ) {
         // Defaults to the generic index 0 when no abbr entry matches, e.g. "xx". The inner loop
         // has no break, so a later match would replace an earlier one. In practice "he" matches
         // only index 7 and "iw" only index 25.
         langList[i] = tran[0];
         langNum[i] = 0;
         for ( int x = 0; x < tran.length; x++ ) {
            if ( abbr[x].substring(1).equalsIgnoreCase( locs[i] ) ) {
               langList[i] = tran[x];
               langNum[i] = x;
            }
         }
         // Generic mode overrides any match, after the search has already run.
         if ( isGeneric ){
            langList[i] = tran[0];
            langNum[i] = 0;
         }
      }

      // Each locale gets its own destination subdirectory, handler options, translator lookup and
      // file list.
      for ( int i = 0; i < locs.length; i++ ) {
         //set dest separately for each language

         File tmpDest = new File( dest, locs[i] );
         // The subdirectory uses the locale string exactly as typed, e.g. dest/pt_BR, not the
         // hyphenated dirName form.
         Message.show( Message.info, "Working in " + langList[i] );

         // Apply the locale specific handler options
         setLocalSpecificOptions( hPick, langNum[i], locs[i] );

         // Looks up the translator by its tran name, e.g. "Tivoli German" for index 6.
         tPick.getTranslator( tran[langNum[i]] );

         // A fresh list is built for each locale, because each FileInfo carries a target path
         // under that locale's subdirectory.
         FileInfoList list = new FileInfoList();
         if ( src.isFile() ) {
            list.addFileInfo(makeFileInfo( src, tmpDest, locs[i]));
         } else if ( src.isDirectory() ) {
            recursiveDirectoryScan( list, src, tmpDest , locs[i]);
         }

         // A failure for one locale is recorded but does not stop the loop, so the later locales
         // are still processed.
         if (Main.doIt(list, tPick, hPick) == false) noErrors = false;
      }
      if (noErrors) return 0;
      else return 1;
   }

   /**
    * Uses the same case-insensitive matching as doIt and returns 0 when nothing matches. It
    * ignores isGeneric, so wceres renaming still uses the real locale's winAbbr entry even in
    * generic mode.
    */
   protected int localeIdToInt(String locale){
      int returnvalue = 0;
      for ( int x = 0; x < tran.length; x++){
         if (abbr[x].substring(1).equalsIgnoreCase(locale)){
            returnvalue = x;
         }
      }
      return returnvalue;
   }


   /**
    * Mirrors the source tree under dest: each subdirectory name is appended to dest before
    * recursing. Files are taken in the order listFiles returns them.
    */
   protected void recursiveDirectoryScan( FileInfoList list, File src, File dest, String locale ) {
      File[] srcStuff = src.listFiles();
      for ( int i=0; i<srcStuff.length; i++ ) {
         if ( srcStuff[i].isFile() ) {
            list.addFileInfo(makeFileInfo( srcStuff[i], dest, locale));
         } else if ( srcStuff[i].isDirectory() ) {
            recursiveDirectoryScan( list, srcStuff[i], new File(dest, srcStuff[i].getName()), locale  );
         }
      }
   }

   /**
    * Creates the target directory before deciding the target name. The default target is
    * dest/<source name>, and it is replaced only in the cases below.
    */
   protected FileInfo makeFileInfo( File src, File dest, String locale ) {
      recursiveMakeDir(dest);
      File destFile = new File( dest, src.getName() );
      FileInfo x = new FileInfo( src, destFile );

      // Custom LC Settings
      hPick.autodetectFileType( x );
      // The match is exact and case-sensitive. For example, custom_en with locale "fr" gets the
      // target custom_fr in the same directory, and its file type is forced.
      if ( src.getName().equals("custom_en") ){
         File destParent = destFile.getParentFile();
         x.targetFile = new File(destParent, "custom_"+locale);
         x.fileType = "Tivoli InstallAnywhere Handler";
      } else if ( ( x.fileType.equalsIgnoreCase("Tivoli Properties Analyzer") ) ||
                  ( x.fileType.equalsIgnoreCase("Java List Resource Bundle") ) ||
                  ( x.fileType.equalsIgnoreCase("IBM-IBMJDK11") ) ||
                  ( x.fileType.equalsIgnoreCase("Tivoli LRB Analyzer") ) ||
                  ( x.fileType.equalsIgnoreCase("IBM-IBMUJAVH") ) ||
                  ( x.fileType.equalsIgnoreCase("Ibm-IBMA4AUI") ) ) {
         //support for multi file types accepted the language extension instead of directory
         if (x.sourceFile.getName().endsWith("wceres")){
            // wceres files carry the Windows language abbreviation in their name
            if (x.sourceFile.getName().endsWith("_ENU.wceres")){
               // For example, with locale "de", strings_ENU.wceres becomes strings_DEU.wceres.
               // Other wceres names keep the default target.
               File destParent = destFile.getParentFile();
               // replaceAll treats its first argument as a regular expression, so the dot there
               // matches any character.
               String destFileName = destFile.getName().replaceAll("_ENU.wceres", "_" +winAbbr[localeIdToInt(locale)] + ".wceres");
               x.targetFile = new File(destParent, destFileName);
            }
         }
         else {
            // Other multilingual file types get the locale inserted before the extension
            String longName = x.targetFile.getAbsolutePath();
            // The split is taken at the last dot in the absolute path. For example,
            // /out/fr/Msgs.properties becomes /out/fr/Msgs_fr.properties: the locale goes into the
            // file name rather than only into the directory.
            String shortName = longName.substring(0,longName.lastIndexOf("."));
            String fileExt = longName.substring(shortName.length());
            longName = shortName + "_" + locale + fileExt;
            x.targetFile = new File(longName);
         }
      }
      return x;
   }

   /**
    * mkdir fails both when the parent is missing and when the directory already exists. In either
    * case the method creates the ancestors recursively and then tries again. For a directory that
    * already exists, this walks up to the root, with each mkdir returning false and no effect.
    */
   protected void recursiveMakeDir(File dir){
      if (dir != null){
         if (!dir.mkdir()){
            recursiveMakeDir(dir.getParentFile());
            dir.mkdir();
         }
      }
            
   }

   // returns true if the language is on the chosen list.
   protected boolean onList( String targLoc )
   {
      // Compares against the translator names held in langList, such as "Tivoli French", ignoring
      // case, not against locale codes. langList must already have been filled by doIt.
      for ( int i = 0; i < langList.length; i++ ) {
         if ( targLoc.equalsIgnoreCase( langList[i] ) ) {
            return true;
         }
      }
      return false;
   }

   protected void setNonLocalSpecificOptions( HandlerPicker localizationHandlerPicker )
   {
      // Get Types
      //turn off msgs
      boolean infoOn = Message.showInfo;
      // All three message kinds are saved and switched off, so the setOption calls in the loop
      // below produce no messages. They are restored right after the loop.
      boolean warningOn = Message.showWarning;
      boolean errorOn = Message.showError;
      Message.showInfo = false;
      Message.showWarning = false;
      Message.showError = false;

      // Every file type gets the same begin and end block markers. The | separates alternative
      // marker texts.
      String types[] = localizationHandlerPicker.getFileTypes();
      for ( int x = 0; x < types.length; x++ ) {
         Handler temp = localizationHandlerPicker.getHandler( types[x] );
         temp.setOption( new KeyVal( "Begin Block Marker", "Start do not translate block|START NON-TRANSLATABLE" ) );
         temp.setOption( new KeyVal( "End Block Marker", "End do not translate block|END NON-TRANSLATABLE" ) );
      }
      //turn msgs back on
      Message.showInfo = infoOn;
      Message.showWarning = warningOn;
      Message.showError = errorOn;

      // The generic analyzers get the literal string "null" as their extension, while the Tivoli
      // Properties Analyzer gets properties, res and nlsprops.
      localizationHandlerPicker.getHandler( "Properties Analyzer" ).setOption( new KeyVal( "Default Extension", "null" ) );
      localizationHandlerPicker.getHandler( "Tivoli Properties Analyzer" ).setOption( new KeyVal( "Default Extension", "properties|res|nlsprops" ) );

      Handler x = localizationHandlerPicker.getHandler( "Tivoli Properties Handler" );
      x.setOption( new KeyVal( "Same Line Marker", "Do_Not_Translate|mnemonic" ) );
      x.setOption( new KeyVal( "Next Line Marker", "Do Not Translate" ) );

      localizationHandlerPicker.getHandler( "NLSPros Analyzer" ).setOption( new KeyVal( "Default Extension", "null" ) );
      // This handler, and the two XLIFF handlers below, are looked up by class name instead of by
      // file type name.
      x = localizationHandlerPicker.getHandlerFromClassName( "com.ibm.rpx.handlers.Ibm_IBMNCLPD" );
      x.setOption( new KeyVal( "Same Line Marker", "Do_Not_Translate|mnemonic" ) );
      x.setOption( new KeyVal( "Next Line Marker", "Do Not Translate" ) );
      localizationHandlerPicker.getHandlerFromClassName( "com.ibm.rpx.handlers.XliffHandler" ).setOption( new KeyVal( "Default Extension", "null" ) );
      localizationHandlerPicker.getHandlerFromClassName( "com.ibm.rpx.handlers.CustomTivoliXliffHandler" ).setOption( new KeyVal( "Default Extension", "xlf|xliff" ) );

      localizationHandlerPicker.getHandler( "Java List Resource Bundle" ).setOption( new KeyVal( "Default Extension", "null" ) );

      // These encoding values are written into the config and apply to every locale. Per-locale
      // encodings are set in setLocalSpecificOptions.
      localizationHandlerPicker.getHandler( "IBM-IBMJDK11_LRB" ).setOption( new KeyVal( "Encoding", "UTF8" ) );
      localizationHandlerPicker.getHandler( "Ibm-IBMA4AUI_LRB" ).setOption( new KeyVal( "Encoding", "UTF8" ) );
      localizationHandlerPicker.getHandler( "Tivoli LRB Analyzer" ).setOption( new KeyVal( "Default Extension", "java" ) );

      x = localizationHandlerPicker.getHandler( "PS Handler" );
      x.setOption( new KeyVal( "Next Line Marker", "TRNOTE: Do not translate" ) );
      x.setOption( new KeyVal( "Same Line Marker", "nbsp" ) );

      localizationHandlerPicker.getHandler( "IBM-IBMA4UIM" ).setOption( new KeyVal( "Default Extension", "bjt" ) );

      localizationHandlerPicker.getHandler( "IBM-RCHCNT" ).setOption( new KeyVal( "Default Extension", "cnt" ) );

      x = localizationHandlerPicker.getHandler( "Conf Handler" );
      x.setOption( new KeyVal( "Default Extension", "conf" ) );
      x.setOption( new KeyVal( "Next Line Marker", "DO NOT TRANSLATE" ) );
      x.setOption( new KeyVal( "Same Line Marker", "DO NOT TRANSLATE" ) );

      x = localizationHandlerPicker.getHandler( "IBM-IBMTIVDF" );
      x.setOption( new KeyVal( "Default Extension", "df" ) );
      // The doubled backslash leaves \.CODE in the option value, and the | separates the
      // alternatives.
      x.setOption( new KeyVal( "Next Line Marker", "MNEMONIC|Do not translate|\\.CODE" ) );
      localizationHandlerPicker.getHandler( "IBM-IBMDITA" ).setOption( new KeyVal( "Default Extension", "dita|ditamap|ditaval" ) );
      localizationHandlerPicker.getHandler( "IBM-RCHHPJ" ).setOption( new KeyVal( "Default Extension", "hpj" ) );
      localizationHandlerPicker.getHandler( "IBM-IBMUJAVH" ).setOption( new KeyVal( "Default Extension", "hs" ) );
      localizationHandlerPicker.getHandler( "IBM-EQFBOOK" ).setOption( new KeyVal( "Default Extension", "ipf" ) );

      x = localizationHandlerPicker.getHandler( "Java List Resource Bundle" );
      x.setOption( new KeyVal( "Same Line Marker", "Do not translate|LocalizationItem|\\.CODE|MNEMONIC" ) );
      x.setOption( new KeyVal( "Encoding", "utf8" ) );

      // The doubled backslash leaves \Amap in the option value, next to jhm.
      localizationHandlerPicker.getHandler( "IBM-IBMXUXML" ).setOption( new KeyVal( "Default Extension", "jhm|\\Amap" ) );

      x = localizationHandlerPicker.getHandler( "MSG" );
      x.setOption( new KeyVal( "Default Extension", "mri" ) );
      x.setOption( new KeyVal( "Next Line Marker", "Do not translate|LocalizationItem|set 3" ) );
      x.setOption( new KeyVal( "Same Line Marker", "Do Not Translate|MNEMONIC|Mnem|LocalizationItem" ) );

      x = localizationHandlerPicker.getHandler( "IBM-IBMXPG4" );
      x.setOption( new KeyVal( "Default Extension", "msg|xpg4" ) );
      x.setOption( new KeyVal( "Next Line Marker", "Do not translate|LocalizationItem|Mnemonic|Mnem|set 3" ) );

      // The wceres extension claimed here ties in with makeFileInfo, where IBM-IBMJDK11 is one of
      // the types whose _ENU.wceres files are renamed.
      localizationHandlerPicker.getHandler( "IBM-IBMJDK11" ).setOption( new KeyVal( "Default Extension", "plmres|wceres" ) );
      localizationHandlerPicker.getHandler( "IBM-IBMPYTHN" ).setOption( new KeyVal( "Default Extension", "po" ) );

      // The font name and size are fixed for every locale. Only the code page and LANG values vary
      // per locale.
      x = localizationHandlerPicker.getHandler( "RC File" );
      x.setOption( new KeyVal( "Default Extension", "rc" ) );
      x.setOption( new KeyVal( "Clear Font Information", "false" ) );
      x.setOption( new KeyVal( "Font Name", "MS Shell Dlg" ) );
      x.setOption( new KeyVal( "Font Size", "8" ) );
      x.setOption( new KeyVal( "Same Line Marker", "Do Not Translate" ) );

      x = localizationHandlerPicker.getHandler( "IBM-EQFAMRI" );
      x.setOption( new KeyVal( "Default Extension", "winrc|rch" ) );
      x.setOption( new KeyVal( "Font Name", "MS Shell Dlg" ) );
      x.setOption( new KeyVal( "Font Size", "8" ) );

      // Unknown default settings
      localizationHandlerPicker.getHandler( "Unknown Handler" ).setOption( new KeyVal( "Make direct copy", "true" ) );

   }

   /**
    * Called once per locale from doIt, before the file list for that locale is built. lang must be
    * a valid index (0 to 25) into the tables, because every table lookup below uses it without a
    * check.
    */
   protected void setLocalSpecificOptions( HandlerPicker localizationHandlerPicker, int lang, String loc )
   {
      String types[] = localizationHandlerPicker.getFileTypes();
      boolean infoOn = Message.showInfo;
      boolean warningOn = Message.showWarning;
      boolean errorOn = Message.showError;
      Message.showInfo = false;
      Message.showWarning = false;
      Message.showError = false;
      for ( int x = 0; x < types.length; x++ ) {
         Handler temp = localizationHandlerPicker.getHandler( types[x] );
         // Underscores become hyphens, e.g. "pt_BR" becomes "pt-BR". Messages are silenced while
         // every handler receives this value.
         temp.setOption( new KeyVal( "xml_lang attribute value", loc.replaceAll( "_", "-" ) ) );
      }


      //turn messages back on
      Message.showInfo = infoOn;
      Message.showWarning = warningOn;
      Message.showError = errorOn;
      localizationHandlerPicker.getHandler( "Tivoli XLIFF" ).setOption( new KeyVal( "target-language", loc.replaceAll( "_", "-" ) ) );

      Handler x = localizationHandlerPicker.getHandler( "HTML File" );
      // The comparison here is exact and case-sensitive, unlike the locale matching in doIt. So
      // "AR" is mapped to Arabic there, but it does not turn on right-to-left here.
      x.setOption( new KeyVal( "Change LTR to RTL", x.bool2String(
                                      ( loc.equals("ar") || loc.equals("he") || loc.equals("iw") ) ) ) );

      // All of these encodings come from the shared index lang, so in generic mode every locale
      // gets the index 0 entries.
      localizationHandlerPicker.getHandler( "IBM-IBMA4UIM" ).setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );
      localizationHandlerPicker.getHandler( "IBM-RCHCNT" ).setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );
      localizationHandlerPicker.getHandler( "Conf Handler" ).setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );
      localizationHandlerPicker.getHandler( "IBM-RCHHPJ" ).setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );
      localizationHandlerPicker.getHandler( "IBM-IBMIDDOC" ).setOption( new KeyVal( "Encoding", asciiCPs[lang] ) );
      localizationHandlerPicker.getHandler( "IBM-EQFBOOK" ).setOption( new KeyVal( "Encoding", asciiCPs[lang] ) );

      x = localizationHandlerPicker.getHandler( "Windows Message File" );
      // The qualified name is needed because the parameter lang hides the static lang table.
      x.setOption( new KeyVal( "Set language", Tivoli.lang[lang] ) );
      x.setOption( new KeyVal( "Set language names", mcLangCode[lang] ) );
      x.setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );

      localizationHandlerPicker.getHandler( "Ibm-IBMJDK11_PRB" ).setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );
      localizationHandlerPicker.getHandler( "Ibm-IBMJDK11_LRB" ).setOption( new KeyVal( "Encoding", "utf8" ) );
      localizationHandlerPicker.getHandler( "IBM-IBMPYTHN" ).setOption( new KeyVal( "Encoding", "utf8" ) );

      // The RC File and IBM-EQFAMRI handlers both receive the same five values from the tables at
      // index lang.
      x = localizationHandlerPicker.getHandler( "RC File" );
      x.setOption( new KeyVal( "Declared codepage", winCPs[lang] ) );
      x.setOption( new KeyVal( "LANG Value", LANGS[lang] ) );
      x.setOption( new KeyVal( "SUBLANG Value", SUBLANGS[lang] ) );
      x.setOption( new KeyVal( "AFX Target Value", winAbbr[lang] ) );
      x.setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );

      localizationHandlerPicker.getHandler( "Reg Handler" ).setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );

      x = localizationHandlerPicker.getHandler( "Shl File" );
      x.setOption( new KeyVal( "Set Language", langCode[lang] ) );
      x.setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );

      x = localizationHandlerPicker.getHandler( "IBM-EQFAMRI" );
      x.setOption( new KeyVal( "Declared codepage", winCPs[lang] ) );
      x.setOption( new KeyVal( "LANG Value", LANGS[lang] ) );
      x.setOption( new KeyVal( "SUBLANG Value", SUBLANGS[lang] ) );
      x.setOption( new KeyVal( "AFX Target Value", winAbbr[lang] ) );
      x.setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );

      localizationHandlerPicker.getHandler( "Install Shield String Table" ).setOption( new KeyVal( "Encoding", winANSICPs[lang] ) );


   }

   /**
    * Uses its own empty list and fresh pickers rather than hPick, and writes only the defaults
    * from setNonLocalSpecificOptions. The Message settings it changes are never restored, so all
    * later messages in the run go to outputFileName with every kind shown.
    */
   protected void createNewConfig()
   {
      FileInfoList list = new FileInfoList();
      HandlerPicker localizationHandlerPicker = new HandlerPicker();
      TranslatorPicker translatorPicker = new TranslatorPicker();

      setNonLocalSpecificOptions( localizationHandlerPicker );

      Message.outputType = Message.file;
      Message.outputFile = new File( outputFileName );
      Message.showInfo = true;
      Message.showWarning = true;
      Message.showError = true;
      Config config = new Config( new File( configFileName ) );
      config.write( list, localizationHandlerPicker, translatorPicker );
   }

}
