package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Hebrew IW that its code page encodes.
 */
public class NWaysHebrewIW extends PseudoTranslator {
}
