package com.ibm.rpx;

/**
 * 
 * The TranslatorPicker object holds the dynamically loaded Translator objects
 * and keeps track of the currently selected one.
 * 
 */
public class TranslatorPicker extends Picker {
    /**
     * Each new picker replaces the one stored for its thread. getTranslatorPicker returns the last
     * picker built on the calling thread, or null if none was.
     */
    private static ThreadLocal<TranslatorPicker> transPickerThreadLocal = new ThreadLocal<TranslatorPicker>();

    // The currently active Translator object.
    protected Translator currentTranslator;

    /**
     * 
     * The null, empty constructor builds an array of Translator objects in the
     * dlos array. The English to Pseudo (Bookended) is the default translator.
     * 
     */
    public TranslatorPicker() {
        createDlos("com.ibm.rpx.translators");
        // Seeds the current translator, so the lookup below has a fallback if no Bookended
        // Translator is loaded.
        currentTranslator = (Translator)dlos[0];
        // always bookended
        currentTranslator = getTranslator( "Bookended Translator" );
        // set field
        transPickerThreadLocal.set(this);
    }

    /**
     * 
     * @return a reference to the current translator.
     */
    public Translator getTranslator() {
        return currentTranslator;
    }

    /**
     * Selects the translator with the given title and makes it current. If
     * none is found, a warning is shown and the current translator is kept.
     * 
     * @param lang
     *            is a String representing one of the verbose translator
     *            titles.
     * @return A reference to the Translator implemented.
     */
    public Translator getTranslator( String lang ) {
    	
    	Translator translator = null;
    	// There is no break, so with duplicate titles the last match wins. Titles are compared
    	// ignoring case.
    	for( int i = 0; i < dlos.length; i++ ) {
    		if( dlos[i].title.equalsIgnoreCase( lang ) ) {
    			translator = (Translator) dlos[i];
    		}
    	}
    	
    	if( translator == null ) {
    		Message.show( Message.warning,
                    Messages.getString( "Unable_to_find__2" ) + lang + Messages.getString( "_translator.__Reverting_to_default_3" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    		
    		translator = currentTranslator;
    	}
    	
    	// A lookup also changes the selection; callers rely on this and ignore the return value.
    	currentTranslator = translator;
    	
        return currentTranslator;
    }

    /**
     * @return verbose names for all of the installed translator objects.
     */
    public String[] getTranslationTypes() {
        String[] types = new String[dlos.length];
        for( int i = 0; i < dlos.length; i++ ) {
            types[i] = dlos[i].title;
        }
        return types;
    }

    /**
     * 
     * @return the transPickerThreadLocal
     */
    public static TranslatorPicker getTranslatorPicker() {
        return transPickerThreadLocal.get();
    }

    @Override
    protected boolean verifyObject( Object o ) {
        try {
            // A failed cast marks a class that is not a translator. The Activator class is
            // rejected without a message.
            Translator p = (Translator)o;
            // good object
            return true;
        } catch( Exception ex ) {
            if( o.getClass().toString().equals("class com.ibm.rpx.translators.Activator")) {
            	return false;
            }
            Message.show( Message.error, ex.getMessage() );
            return false;
        }
    }
}
