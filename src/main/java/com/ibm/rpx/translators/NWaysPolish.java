package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Polish that its code page encodes.
 */
public class NWaysPolish extends PseudoTranslator {
}
