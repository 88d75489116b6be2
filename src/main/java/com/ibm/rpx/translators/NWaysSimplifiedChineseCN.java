package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Simplified Chinese CN that its code page encodes.
 */
public class NWaysSimplifiedChineseCN extends PseudoTranslator {
}
