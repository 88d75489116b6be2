package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Ukrainian that its code page encodes.
 */
public class NWaysUkrainian extends PseudoTranslator {
}
