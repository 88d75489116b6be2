package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Writes the letters and digits of each string in their full-width forms, with no bookends.
 */
public class WideRoman extends PseudoTranslator {
}
