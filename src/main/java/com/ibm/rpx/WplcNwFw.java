package com.ibm.rpx;

import java.io.File;

/**
 * Class to do translation of resources bundles from WPLC. Like <code>Main</code>
 * , it depends on other classes in the <code>com.ibm.rpx</code> package to
 * make much happen.
 * <p>
 * The source text files should be in a single directory, each in a directory
 * corresponding to the locale for which they will be translated (e.g en-US).
 * </p>
 * <p>
 * This class is intended for use in translating RC resources and the properties
 * files contained within Java resource bundles using the "Full Width"
 * translator. It requires an argument specifying an RPX config file, a
 * directory or a file and one or more arguments specifying the locales of the
 * target files. The valid usages are:
 * <ul>
 * <li><code>launch com.ibm.rpx.WplcNwFw configFileName [locale1][locale2]... [localeN]</code>
 * and</li>
 * <li><code>launch com.ibm.rpx.WplcNwFw directoryName [locale1][locale2]... [localeN]</code>
 * or</li>
 * <li><code>launch com.ibm.rpx.WplcNwFw fileName [locale1][locale2]... [localeN]</code>
 * .</li>
 * </ul>
 * If you are translating a directory or a single file, a default RPX config
 * file is written if one does not already exist. Messages for directory and
 * single file translations are written to "NWaysResults.txt".
 * </p>
 * 
 */
public class WplcNwFw
{
    /**
     * Both pickers are created in doIt and stay null before it runs, so the helper methods need
     * doIt first.
     */
    protected HandlerPicker hPick;
    protected TranslatorPicker tPick;

    /**
     * One entry per locale argument: the dirName whose abbr, without its underscore, equals the
     * argument ignoring case, or null when none does. Only onList reads it.
     */
    protected String[] langList;

    /**
     * Array of translation selections that correspond to the lang[], abbr[],
     * dirName[] etc. arrays. Must be a one to one mapping with the
     * <code>lang</code> array.
     */
    protected static final String[] tran =
        new String[] { "Full Width", // Arabic
        "Full Width", // Portuguese Brazil
        "Full Width", // Catalan
        "Full Width", // Croatian
        "Full Width", // Czech
        "Full Width", // Danish
        "Full Width", // Dutch
        "Full Width", // Finnish
        "Full Width", // French
        "Full Width", // German
        "Full Width", // Greek
        "Full Width", // Hebrew
        "Full Width", // Hebrew(iw)
        "Full Width", // Hungarian
        "Full Width", // Italian
        "Full Width", // Japanese*
        "Full Width", // Korean*
        "Full Width", // Norwegian (Bokmal)
        "Full Width", // Polish
        "Full Width", // Portuguese
        "Full Width", // Romanian
        "Full Width", // Russian
        "Full Width", // Simplified Chinese
        "Full Width", // Simplified Chinese CN
        "Full Width", // Slovak
        "Full Width", // Slovenian
        "Full Width", // Spanish
        "Full Width", // Swedish
        "Full Width", // Thai
        "Full Width", // Traditional Chinese
        "Full Width", // Traditional Chinese HK
        "Full Width", // Turkish
        "Full Width", // Ukrainian
        "Full Width" // English + Options
    };

    /**
     * tran, lang, abbr, dirName, winCPs, javaCPs, LANGS and SUBLANGS are parallel. Index i names
     * one locale in every table, so an entry added to one must go at the same place in all. Each
     * holds 34 entries, and the last, zz_ZZ, is the English-plus-options case. lang feeds only the
     * progress messages.
     */
    public static final String[] lang =
        new String[] { "Arabic", // Arabic
        "Brazilian Portuguese", // Portuguese Brazil
        "Catalan", // Catalan
        "Croatian", // Croatian
        "Czech", // Czech
        "Danish", // Danish
        "Dutch", // Dutch
        "Finnish", // Finnish
        "French", // French
        "German", // German
        "Greek", // Greek
        "Hebrew", // Hebrew
        "Hebrew(iw)", // Hebrew(iw)
        "Hungarian", // Hungarian
        "Italian", // Italian
        "Japanese", // Japanese*
        "Korean", // Korean*
        "Norwegian (Bokmal)", // Norwegian (Bokmal)
        "Polish", // Polish
        "Portuguese", // Portuguese
        "Romanian", // Romanian
        "Russian", // Russian
        "Simplified Chinese", // Simplified Chinese
        "Simplified Chinese CN", // Simplified Chinese CN
        "Slovak", // Slovak
        "Slovenian", // Slovenian
        "Spanish", // Spanish
        "Swedish", // Swedish
        "Thai", // Thai
        "Traditional Chinese", // Traditional Chinese
        "Traditional Chinese HK", // Traditional Chinese HK
        "Turkish", // Turkish
        "Ukrainian", // Ukrainian
        "zz_ZZ" // English + Options
    };

    /**
     * Array of abbreviations corresponding to the lang[] array. Must be a one
     * to one mapping with the <code>lang</code> array.
     */
    public static final String[] abbr =
        new String[] { "_ar", // Arabic
        "_pt_BR", // Portuguese Brazil
        "_ca", // Catalan
        "_hr", // Croatian
        "_cs", // Czech
        "_da", // Danish
        "_nl", // Dutch
        "_fi", // Finnish
        "_fr", // French
        "_de", // German
        "_el", // Greek
        "_he", // Hebrew
        "_iw", // Hebrew(iw)
        "_hu", // Hungarian
        "_it", // Italian
        "_ja", // Japanese*
        "_ko", // Korean*
        "_no", // Norwegian (Bokmal)
        "_pl", // Polish
        "_pt", // Portuguese
        "_ro", // Romanian
        "_ru", // Russian
        "_zh", // Simplified Chinese
        "_zh_CN", // Simplified Chinese CN
        "_sk", // Slovak
        "_sl", // Slovenian
        "_es", // Spanish
        "_sv", // Swedish
        "_th", // Thai
        "_zh_TW", // Traditional Chinese
        "_zh_HK", // Traditional Chinese HK
        "_tr", // Turkish
        "_uk", // Ukrainian
        "_zz_ZZ" // English + two character options
    };

    /**
     * Array of directory names corresponding to the lang[] and abbr[] arrays.
     * Must be a one to one mapping with the <code>lang</code> and
     * <code>abbr</code> arrays.
     */
    protected static final String[] dirName =
        new String[] { "ar", // Arabic
        "pt_BR", // Portuguese Brazil
        "ca", // Catalan
        "hr", // Croatian
        "cs", // Czech
        "da", // Danish
        "nl", // Dutch
        "fi", // Finnish
        "fr", // French
        "de", // German
        "el", // Greek
        "he", // Hebrew
        "iw", // Hebrew(iw)
        "hu", // Hungarian
        "it", // Italian
        "ja", // Japanese*
        "ko", // Korean*
        "no", // Norwegian (Bokmal)
        "pl", // Polish
        "pt", // Portuguese
        "ro", // Romanian
        "ru", // Russian
        "zh", // Simplified Chinese
        "zh_CN", // Simplified Chinese CN
        "sk", // Slovak
        "sl", // Slovenian
        "es", // Spanish
        "sv", // Swedish
        "th", // Thai
        "zh_TW", // Traditional Chinese
        "zh_HK", // Traditional Chinese HK
        "tr", // Turkish
        "uk", // Ukrainian
        "zz_ZZ" // English + two character options
    };

    /**
     * Array of Windows code pages corresponding to the lang[], abbr[]
     * and dirName[] arrays. Must be a one to one mapping with the
     * <code>lang</code>, <code>abbr</code> and <code>dirName</code> arrays.
     */
    protected static final String[] winCPs =
        new String[] { "1256", // Arabic
        "1252", // Portuguese Brazil
        "1252", // Catalan
        "1250", // Croatian
        "1250", // Czech
        "1252", // Danish
        "1252", // Dutch
        "1252", // Finnish
        "1252", // French
        "1252", // German
        "1253", // Greek
        "1255", // Hebrew
        "1255", // Hebrew(iw)
        "1250", // Hungarian
        "1252", // Italian
        "932", // Japanese
        "949", // Korean
        "1252", // Norwegian (Bokmal)
        "1250", // Polish
        "1252", // Portuguese
        "1250", // Romanian
        "1251", // Russian
        "936", // Simplified Chinese
        "936", // Simplified Chinese CN
        "1250", // Slovak
        "1250", // Slovenian
        "1252", // Spanish
        "1252", // Swedish
        "874", // Thai
        "950", // Traditional Chinese
        "950", // Traditional Chinese HK
        "1254", // Turkish
        "1251", // Ukrainian
        "UTF-8" // English + wrapping chars?
    };

    /**
     * Array of java encoding codes corresponding to the lang[], abbr[] and
     * dirName[] arrays. Must be a one to one mapping with the <code>lang</code>,
     * <code>abbr</code> and <code>dirName</code> arrays.
     */
    protected static final String[] javaCPs =
        new String[] { "Cp1256", // Arabic
        "Cp1252", // Portuguese Brazil
        "Cp1252", // Catalan
        "Cp1250", // Croatian
        "Cp1250", // Czech
        "Cp1252", // Danish
        "Cp1252", // Dutch
        "Cp1252", // Finnish
        "Cp1252", // French
        "Cp1252", // German
        "Cp1253", // Greek
        "Cp1255", // Hebrew
        "Cp1255", // Hebrew(iw)
        "Cp1250", // Hungarian
        "Cp1252", // Italian
        "MS932", // Japanese*
        "MS949", // Korean*
        "Cp1252", // Norwegian (Bokmal)
        "Cp1250", // Polish
        "Cp1252", // Portuguese
        "Cp1250", // Romanian
        "Cp1251", // Russian
        "MS936", // Simplified Chinese
        "MS936", // Simplified Chinese CN
        "Cp1250", // Slovak
        "Cp1250", // Slovenian
        "Cp1252", // Spanish
        "Cp1252", // Swedish
        "MS874", // Thai
        "MS950", // Traditional Chinese
        "MS950", // Traditional Chinese HK
        "Cp1254", // Turkish
        "Cp1251", // Ukrainian
        "UTF8" // English + wrapping chars?
    };

    /**
     * Array of RC LANG values corresponding to the lang[], abbr[], dirName[]
     * arrays. Must be a one to one mapping with the <code>lang</code>,
     * <code>abbr</code> and <code>dirName</code> arrays.
     */
    protected static final String[] LANGS =
        new String[] { "ARABIC", // Arabic
        "PORTUGUESE", // Portuguese Brazil
        "CATALAN", // Catalan
        "CROATIAN", // Croatian
        "CZECH", // Czech
        "DANISH", // Danish
        "DUTCH", // Dutch
        "FINNISH", // Finnish
        "FRENCH", // French
        "GERMAN", // German
        "GREEK", // Greek
        "HEBREW", // Hebrew
        "HEBREW", // Hebrew(iw)
        "HUNGARIAN", // Hungarian
        "ITALIAN", // Italian
        "JAPANESE", // Japanese*
        "KOREAN", // Korean*
        "NORWEGIAN", // Norwegian (Bokmal)
        "POLISH", // Polish
        "PORTUGUESE", // Portuguese
        "ROMANIAN", // Romanian
        "RUSSIAN", // Russian
        "CHINESE", // Simplified Chinese
        "CHINESE", // Simplified Chinese CN
        "SLOVAK", // Slovak
        "SLOVENIAN", // Slovenian
        "SPANISH", // Spanish
        "SWEDISH", // Swedish
        "THAI", // Thai
        "CHINESE", // Traditional Chinese
        "CHINESE", // Traditional Chinese HK
        "TURKISH", // Turkish
        "UKRAINIAN", // Ukrainian
        "ENGLISH" // English + wrapping chars?
    };

    /**
     * SUBLANG values for the RC handler, parallel to LANGS. The comma after the last entry is
     * allowed in Java and adds no element, so the array still has 34 entries.
     */
    protected static final String[] SUBLANGS =
        new String[] { "ARABIC", // Arabic
        "PORTUGUESE_BRAZILIAN", // Portuguese Brazil
        "DEFAULT", // Catalan
        "DEFAULT", // Croatian
        "DEFAULT", // Czech
        "DEFAULT", // Danish
        "DUTCH", // Dutch
        "DEFAULT", // Finnish
        "FRENCH", // French
        "GERMAN", // German
        "DEFAULT", // Greek
        "DEFAULT", // Hebrew
        "DEFAULT", // Hebrew(iw)
        "DEFAULT", // Hungarian
        "ITALIAN", // Italian
        "DEFAULT", // Japanese*
        "DEFAULT", // Korean*
        "NORWEGIAN_BOKMAL", // Norwegian (Bokmal)
        "DEFAULT", // Polish
        "PORTUGUESE", // Portuguese
        "DEFAULT", // Romanian
        "DEFAULT", // Russian
        "CHINESE_SIMPLIFIED", // Simplified Chinese
        "CHINESE_SIMPLIFIED", // Simplified Chinese CN
        "DEFAULT", // Slovak
        "DEFAULT", // Slovenian
        "SPANISH", // Spanish
        "DEFAULT", // Swedish
        "DEFAULT", // Thai
        "CHINESE_TRADITIONAL", // Traditional Chinese
        "CHINESE_TRADITIONAL", // Traditional Chinese HK
        "DEFAULT", // Turkish
        "DEFAULT", // Ukrainian
        "DEFAULT", // English + wrapping chars?
    };

    /**
     * Runs WplcNwFw as a class.
     * 
     * @param args
     *            Array of <code>String</code> objects, the first element of
     *            which should be the RPX config file, the directory to
     *            translate (which can contain sub-folders), or a single file
     *            to translate; the remaining elements are the target locales.
     */
    public static void main( String[] args )
    {
        // At least a source and one locale are needed; with fewer arguments nothing happens. The
        // arguments after the first become the locale list, in order.
        if( args.length > 1 )
        {
            File f = new File( args[0] );
            WplcNwFw w = new WplcNwFw();
            String[] s = new String[args.length - 1];
            for( int i = 1; i < args.length; i++ )
            {
                s[i - 1] = args[i];
            }

            w.doIt( f, s );
        }
    }

    /**
     * Translates an RPX config file, a single directory or a single file, as
     * per the <i>args</i> parameters.
     * 
     * @param source
     *            The <code>File</code> object for the RPX config file, directory
     *            or individual file to be translated.
     * @param locales
     *            The locales to translate into.
     */
    public void doIt( File source, String[] locales )
    {
        // set up the array of locales to process
        langList = new String[locales.length];
        // Fresh pickers on every call. Building the TranslatorPicker also makes it this thread's
        // picker.
        tPick = new TranslatorPicker();
        hPick = new HandlerPicker();

        // not including en-US in the translation
        for( int i = 0; i < locales.length; i++ )
        {
            for( int j = 0; j < tran.length; j++ )
            {
                // should be string equality on all of them
                if( abbr[j].substring( 1 ).equalsIgnoreCase( locales[i] ) )
                {
                    // Example: locale pt_BR matches _pt_BR and stores pt_BR, while en-US matches
                    // nothing and stays null.
                    langList[i] = dirName[j];
                }
            }
        }

        // Determine which type of object is being passed in
        if( source.exists() && source.isFile()
            && source.getName().endsWith( ".rpxconfig" ) )
        {
            // We've got a config file

            Config config = new Config( source );

            // source_files holds the configured files. internal_files is refilled for each locale
            // from those same FileInfo objects.
            FileInfoList source_files = new FileInfoList();
            FileInfoList internal_files = new FileInfoList();

            // General settings are read first, then the file list, then translator and handler
            // settings.
            config.read();
            config.read( source_files );
            config.read( tPick );
            config.read( hPick );

            FileInfo fi;
            // Files marked for autodetection get their real type once, before any locale pass,
            // because setTargetFile chooses its naming scheme by fileType.
            while( null != (fi = source_files.getFileInfo()) )
            {
                if( fi.fileType.equalsIgnoreCase( HandlerPicker.autodetect ) )
                {
                    hPick.autodetectFileType( fi );
                }

            }

            // Locales are processed in table order, not in the order given on the command line.
            for( int i = 0; i < tran.length; i++ )
            {
                if( onLocaleList( locales, i ) )
                {
                    // Cleared for each locale so that a pass never carries the previous locale's
                    // files.
                    internal_files.clearList();
                    Message.show( Message.info, "Working in " + lang[i] ); //$NON-NLS-1$

                    // setup the RC file options
                    setRcOptions( i, hPick );

                    // setup Charles XLIFF handler options
                    setCharlesXliffHandlerOptions( i, hPick );

                    // now attach the locale directory to each source path
                    while((fi = source_files.getFileInfo()) != null)
                    {
                        // setTargetFile writes the target into the FileInfo it receives and
                        // returns that same object. Each pass therefore overwrites the targets set
                        // by the previous one, after that locale's Main.doIt has already run.
                        // null if it's an already translated file, which is left out
                        FileInfo target = setTargetFile( fi, i );
                        if( target != null )
                        {
                            internal_files.addFileInfo( target );
                        }
                    }
                    // The getTranslator call below changes tPick's current translator, and its
                    // result is not kept.
                    // get Fw translator for locale directory
                    tPick.getTranslator( tran[i] );
                    Main.doIt( internal_files, tPick, hPick );
                }
            }

            // otherwise we're going to do a single directory or file
        }
        else if( source.exists() )
        {
            // Without a config file argument the default Config is used: it is read if present,
            // otherwise written with an empty file list and the current picker settings.
            Config config = new Config();
            if( config.configFile.exists() )
            {
                config.read();
                config.read( tPick );
                config.read( hPick );
            }
            else
            {
                config.write( new FileInfoList(), hPick, tPick );
            }

            // A source that exists but is neither a file nor a directory is ignored.
            if( source.isDirectory() )
            {
                doDir( source );
            }
            else if( source.isFile() )
            {
                doFile( source, locales );
            }
        }
    }

    /**
     * Indicates if the current locale directory should be translated.
     * 
     * @param locales
     *            The array of locale directory names to be translated.
     * @param currentLocale
     *            The index in <code>dirName[]</code> for the
     *            <code>tran[]</code> String being processed.
     * @return <code>true</code> if current locale directory should be
     *         translated, <code>false</code> otherwise
     */
    protected boolean onLocaleList( String[] locales, int currentLocale )
    {
        for( int i = 0; i < locales.length; i++ )
        {
            // Matching is against dirName, ignoring case: fr selects index 8, and zh_CN selects
            // only its own entry, not zh.
            if( locales[i].equalsIgnoreCase( dirName[currentLocale] ) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts processing of a directory, recursing into subdirectories only
     * when the directory is the en-US root directory.
     * 
     * @param dir
     *            The starting directory.
     */
    protected void doDir( File dir )
    {
        // set up the message window for individual file translation messages
        Message.outputType = Message.file;
        // Relative name, so the results file goes to the working directory. doFile uses the same
        // name.
        Message.outputFile = new File( "NWaysResults.txt" ); //$NON-NLS-1$

        Message.createOutputFile();

        // If we've got down to our "root" directory based on source language
        // then subdirectories are processed as well.

        if( dir.getName().endsWith( "en-US" ) ) //$NON-NLS-1$
        {
            // Only a directory whose name ends in en-US has its subdirectories processed; any
            // other directory is done one level deep. A name such as app-en-US also qualifies.
            doDir( dir, true );
        }
        else
        {
            doDir( dir, false );
        }
    }

    /**
     * Translates the source directory for each language on the list.
     * 
     * @param dir
     *            The directory or subdirectory to translate.
     * @param localeDirs
     *            A boolean to indicate whether or not subdirectories should
     *            be processed too.
     */
    protected void doDir( File dir, boolean localeDirs )
    {
        for( int i = 0; i < tran.length; i++ )
        {
            // Selection goes by locale through langList, as in doFile and the config branch.
            if( onList( dirName[i] ) )
            {
                Message.show( Message.info, "Working in " + lang[i] ); //$NON-NLS-1$
                recursiveDir( dir, localeDirs, i );
            }
        }
    }

    /**
     * Handles recursive processing of directories when creating locale specific
     * files.
     * 
     * @param dir
     *            The directory or subdirectory to translate.
     * @param localeDirs
     *            A boolean to indicate whether or not subdirectories should
     *            be processed too.
     * @param currentLang
     *            An <code>int</code> corresponding to the index in
     *            <code>tran[]</code> for the currently processed language.
     */
    protected void recursiveDir( File dir, boolean localeDirs, int currentLang )
    {
        // Each directory level builds and translates its own list. Subdirectories found while
        // listing are translated before this level's files, because Main.doIt runs after the loop.
        FileInfoList files = new FileInfoList();
        FileInfo fi;

        // set up RC file options
        setRcOptions( currentLang, hPick );

        files.clearList();

        File[] children = dir.listFiles();

        for( int i = 0; i < children.length; i++ )
        {
            File f = children[i].getAbsoluteFile();

            if( f.isFile() )
            {
                fi = new FileInfo( f );
                // The type must be known before setTargetFile, which picks the naming scheme by
                // fileType.
                hPick.autodetectFileType( fi );
                fi = setTargetFile( fi, currentLang );

                // null if it's an already translated file
                if( fi != null )
                {
                    files.addFileInfo( fi );
                }
            }
            else if( localeDirs )
            {
                // Subdirectories are entered only in en-US mode; otherwise they are skipped.
                if( f.isDirectory() )
                {
                    recursiveDir( f, true, currentLang );
                }
            }
        }

        tPick.getTranslator( tran[currentLang] );
        Main.doIt( files, tPick, hPick );
    }

    /**
     * Directs translation of a individual file.
     * 
     * @param source
     *            The <code>File</code> object to be processed.
     * @param locales
     *            The list of locales to be translated.
     */
    protected void doFile( File source, String[] locales )
    {
        // set up the message window for individual file translation messages
        Message.outputType = Message.file;
        Message.outputFile = new File( "NWaysResults.txt" ); //$NON-NLS-1$

        Message.createOutputFile();

        for( int i = 0; i < tran.length; i++ )
        {
            if( onLocaleList( locales, i ) )
            {
                Message.show( Message.info, "Working in " + lang[i] ); //$NON-NLS-1$

                // set the RC file options
                setRcOptions( i, hPick );

                // A new FileInfo for each locale, so each pass starts from an untouched target.
                FileInfo fi = new FileInfo( source );
                hPick.autodetectFileType( fi );

                // may be null if the file is already translated
                fi = setTargetFile( fi, i );

                tPick.getTranslator( tran[i] );
                Main.doIt( fi, tPick, hPick );
            }
        }
    }

    /**
     * Sets the target translation file for a source file.
     * 
     * @param sourceFile
     *            The <code>FileInfo</code> object to be processed.
     * @param localeIndex
     *            A <code>int</code> representing the index in
     *            <code>dirName[]</code> of the source language to be translated.
     * @return The updated <code>FileInfo</code> object or <code>null</code> if
     *         the file is already translated.
     */
    protected FileInfo setTargetFile( FileInfo sourceFile, int localeIndex )
    {

        // Example for French (index 8): /a/Msgs.properties becomes /a/Msgs_fr.properties, and
        // /a/en-US/app.rc becomes /a/fr/app.rc. For properties files the path must contain a dot,
        // since both splits use its last position.
        String source = sourceFile.sourceFile.getAbsolutePath();

        // could have a problem with files that don't have proper locale
        // designators
        if( sourceFile.fileType
            .equalsIgnoreCase( "Properties Analyzer" ) //$NON-NLS-1$
            || sourceFile.fileType
                .equalsIgnoreCase( "Java List Resource Bundle" ) ) //$NON-NLS-1$
        {


            // check if already translated file

            // last "." is extension delimiter
            String trunc_path = source.substring( 0, source.lastIndexOf( "." ) ); //$NON-NLS-1$

            // last "." is extension delimiter
            String extension = source.substring( source.lastIndexOf( "." ) ); //$NON-NLS-1$

            // test for all file endings with locale designators
            // to eliminate any potentially translated files
            for( int i = 0; i < abbr.length; i++ )
            {
                // Any abbr suffix counts, not only the target's, so Msgs_de.properties is skipped
                // for every locale. A base name that merely ends in such a suffix, like Info_no,
                // is skipped as well.
                if( trunc_path.endsWith( abbr[i] ) )
                {
                    // may escape translation, use file opening window to
                    // explicitly enter path of file you want to translate
                    return null;
                }
            }

            // otherwise set file!
            sourceFile.targetFile = new File( trunc_path
                + abbr[localeIndex] + extension );
        }
        else
        {

            // file_name keeps its leading separator, so the two parts join again without adding
            // one.
            String file_path = source.substring( 0, source
                .lastIndexOf( File.separator ) );
            String file_name = source.substring( source
                .lastIndexOf( File.separator ) );

            // if there is no en-US in the path, add an en-US directory so
            // it can be replaced by the locale directory
            if( file_path.indexOf( "en-US" ) == -1 ) //$NON-NLS-1$
            {
                // Example: /a/app.rc gives /a/en-US here, which the next step turns into /a/fr, so
                // the target becomes /a/fr/app.rc.
                file_path = file_path + File.separator + "en-US"; //$NON-NLS-1$
            }

            // replaceAll changes every en-US in the path, including those in parent directories.
            // The pattern has no regex metacharacters.
            file_path = file_path.replaceAll( "en-US", dirName[localeIndex] ); //$NON-NLS-1$

            // set new path for file
            sourceFile.targetFile = new File( file_path + file_name );

            // check for directory existence
            File f = new File( file_path );
            if( !f.exists() )
            {
                // Creates the whole directory chain before any file is written there.
                recursiveMakeDir( f );
            }
        }

        return sourceFile;
    }

    /**
     * Method that recursively works up the directory path until it finds an
     * existing directory then re-creates the non-existent paths. Only called
     * internally when target directory doesn't exist.
     * 
     * @param badPath
     *            The non-existent <code>File</code>
     */
    protected void recursiveMakeDir( File badPath )
    {
        if( badPath != null )
        {
            // if the directory can't be made, make its parent first
            // and then try again
            if( !badPath.mkdir() )
            {
                // mkdir fails while the parent is missing, so the parents are created first,
                // climbing upward until a null parent at the root stops it. Then this directory is
                // tried again. Return values are not checked.
                recursiveMakeDir( badPath.getParentFile() );
                badPath.mkdir();
            }
        }
    }

    /**
     * Method to determine if a locale is on the list of
     * translations to do.
     * 
     * @return <code>boolean</code> <code>true</code> if <i>currentLang</i> is on
     *         <i>langList</i>, false otherwise.
     * @param currentLang
     *            The locale directory name to be selected.
     */
    protected boolean onList( String currentLang )
    {
        // langList holds null for unmatched locales; equalsIgnoreCase(null) is false, so those
        // entries never match.
        for( int i = 0; i < langList.length; i++ )
        {
            if( currentLang.equalsIgnoreCase( langList[i] ) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the RC file options for Windows code pages.
     * 
     * @param currentLang
     *            An <code>int</code> corresponding to the index in the
     *            <code>tran[]</code> array for the currently processed
     *            language.
     * @param hp
     *            The <code>HandlerPicker</code> object used.
     */
    protected void setRcOptions( int currentLang, HandlerPicker hp )
    {
        // Set for each locale before its files are translated, since one HandlerPicker serves
        // every locale. Example, French (index 8): codepage 1252, LANG and SUBLANG FRENCH,
        // encoding Cp1252.
        Handler rc = hp.getHandler( "RC File" ); //$NON-NLS-1$

        rc.setOption( new KeyVal( "Declared codepage", winCPs[currentLang] ) ); //$NON-NLS-1$
        rc.setOption( new KeyVal( "LANG Value", LANGS[currentLang] ) ); //$NON-NLS-1$
        rc.setOption( new KeyVal( "SUBLANG Value", SUBLANGS[currentLang] ) ); //$NON-NLS-1$
        rc.setOption( new KeyVal( "Encoding", javaCPs[currentLang] ) ); //$NON-NLS-1$
    }

    /**
     * Sets the Charles XLIFF handler <code>xml:lang</code> option.
     * 
     * @param currentLang
     *            An <code>int</code> corresponding to the index in the
     *            <code>tran</code> array for the currently processed language.
     * @param hp
     *            The <code>HandlerPicker</code> object used.
     */
    protected void setCharlesXliffHandlerOptions( int currentLang,
                                                  HandlerPicker hp )
    {
        // xml_lang gets the directory name, for example pt_BR at index 1. Within this class only
        // the config-file branch of doIt calls this.
        Handler cxh = hp.getHandler( "Charles XLIFF Handler" ); //$NON-NLS-1$
        cxh.setOption( new KeyVal( "xml_lang attribute value", //$NON-NLS-1$
            dirName[currentLang] ) );
    }
}
