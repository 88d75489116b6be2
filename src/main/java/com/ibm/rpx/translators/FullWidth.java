package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Writes the letters and digits of each string in their full-width forms, between [ and ].
 */
public class FullWidth extends PseudoTranslator {
}
