package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Dutch that its code page encodes.
 */
public class NWaysDutch extends PseudoTranslator {
}
