package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Japanese that its code page encodes.
 */
public class NWaysJapanese extends PseudoTranslator {
}
