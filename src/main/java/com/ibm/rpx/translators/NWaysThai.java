package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Thai that its code page encodes.
 */
public class NWaysThai extends PseudoTranslator {
}
