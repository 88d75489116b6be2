package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Swedish that its code page encodes.
 */
public class NWaysSwedish extends PseudoTranslator {
}
