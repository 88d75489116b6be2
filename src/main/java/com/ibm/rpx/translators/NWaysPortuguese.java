package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Portuguese that its code page encodes.
 */
public class NWaysPortuguese extends PseudoTranslator {
}
