package com.ibm.rpx;

import java.util.Locale;

public class UnknownHandler extends Handler {
    /**
     * Localized option name, set only in setStrings. Until then it holds null, and
     * equalsIgnoreCase never matches a key against it.
     */
    protected String              optCopyUnknown;

    /**
     * Static, so the choice is shared by every UnknownHandler instance.
     */
    protected static boolean      copyUnknown;

    /*
     * A handler to capture all the unknown (in other words, fall through) files
     * for RPX.
     * 
     * The UnknownHandler is called when the file to be translated doesn't fit
     * any of the other categories. It can either fail with false or do a
     * direct copy from the source file to the translated file, using the
     * DirectCopyHandler. The user chooses between these two actions with the
     * copy unknown option.
     * 
     */

    public UnknownHandler() {
        // File header version for the UnknownHandler class.
        versionNumber = "2.3"; //$NON-NLS-1$
    }

    /**
     * The primary routine. If copying unknown files is enabled, call the
     * DirectCopy handler and do a strict copy; otherwise return false.
     */
    @Override
    public boolean doFile( FileInfo f ) {
        if( copyUnknown ) {
            // The copy is done by the DirectCopyHandler of this thread's HandlerPicker, so a
            // picker must already have been built on this thread.
            Handler h = HandlerPicker.getHandlerPicker().getHandlerFromClassName( "com.ibm.rpx.handlers.DirectCopyHandler" ); //$NON-NLS-1$
            Message.show( Message.info, getString( "willDoDirectCopy" ) ); //$NON-NLS-1$
            return h.doFile( f );
            
        }
        // False reports the file as not translated.
        return false;
    }

    @Override
    public KeyVal[] getOptions() {
        KeyVal[] options = new KeyVal[2];

        String def = defaultExtension;
        // A null extension is shown as nullString, and setOption turns nullString back into null.
        if( def == null ) {
            def = nullString;
        }
        options[0] = new KeyVal( optExtension, def );

        options[1] = new KeyVal( optCopyUnknown, bool2String( copyUnknown ) );

        return options;
    }

    @Override
    public void setOption( String key, String value ) {
        if( key.equalsIgnoreCase( optExtension ) ) {
            if( value.equalsIgnoreCase( nullString ) ) {
                defaultExtension = null;
            } else {
                defaultExtension = value;
            }
        } else if( key.equalsIgnoreCase( optCopyUnknown ) ) {
            copyUnknown = string2Bool( value );
        } else {
            keyNotFound( key, value );
        }
    }

    /**
     * Set the translatable elements of the UnknownHandler object.
     * 
     * @param l
     *            A reference to a Locale object.
     */
    @Override
    public void setStrings( Locale l ) {
    	super.setStrings( l );
            optCopyUnknown = getString( "optCopyUnknown", l ); //$NON-NLS-1$
    }
}
