package com.ibm.rpx;

/**
 * The base class changes nothing: translate returns its input and getCount always gives 0.
 * Subclasses override these.
 */
public abstract class Translator extends DynamicallyLoadedObject {
    protected String  audience = ga;
    public static final String     ga       = "GA";
    public static final String     sa       = "SA";
    /**
     * contains the language and country combination, e.g.<br>
     * de_HK<br>
     * en_US
     */
    public String langID;
    

    /**
     * Translates the source string held by the given info object.
     * 
     * @param _srcString
     *            holds the String to be translated
     * @return some translation of the original
     */
    public String translate(ITransInfo _srcString){
    	// Delegates to the String overload, so a subclass that overrides only that one covers
    	// both.
    	return this.translate(_srcString.getSourceString());
    }
    
    
    /**
     * @param sourceString
     *            the String to be translated
     * @return some translation of the original
     */
    public String translate(String sourceString) {
        return sourceString;
    }


    /**
     * Set the translate count to zero
     */
    public void resetCount() {
    }

    /**
     * Return the translate count
     * 
     */
    public int getCount() {
        return 0;
    }
    
    public String getAudience() {
        return audience;
    }

    /**
     * Only SA, matched ignoring case, selects SA; null and every other value become GA.
     */
    public void setAudience( String audience ) {
        if( audience == null ) {
            this.audience = ga;
        } else if( audience.equalsIgnoreCase( sa ) ) {
            this.audience = sa;
        } else {
            this.audience = ga;
        }
    }
 }
