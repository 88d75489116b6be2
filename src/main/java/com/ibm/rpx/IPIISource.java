package com.ibm.rpx;

/**
 * Implemented by anything that can report where possible PII was found.
 */
public interface IPIISource
{
    /**
     * Describes where possibly Personally Identifiable Information (PII)
     * was found.
     * 
     * @return Information formatted suitable for the PII Translator UI.
     */
    public String formatPIISource();
}
