package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of German that its code page encodes.
 */
public class NWaysGerman extends PseudoTranslator {
}
