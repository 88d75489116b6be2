package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Catalan that its code page encodes.
 */
public class NWaysCatalan extends PseudoTranslator {
}
