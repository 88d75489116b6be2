package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Hungarian that its code page encodes.
 */
public class NWaysHungarian extends PseudoTranslator {
}
