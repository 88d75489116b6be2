package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Turkish that its code page encodes.
 */
public class NWaysTurkish extends PseudoTranslator {
}
