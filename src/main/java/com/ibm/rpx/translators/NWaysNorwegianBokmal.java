package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Norwegian Bokmal that its code page encodes.
 */
public class NWaysNorwegianBokmal extends PseudoTranslator {
}
