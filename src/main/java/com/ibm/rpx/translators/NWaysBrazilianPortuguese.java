package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Brazilian Portuguese that its code page encodes.
 */
public class NWaysBrazilianPortuguese extends PseudoTranslator {
}
