package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Spanish that its code page encodes.
 */
public class NWaysSpanish extends PseudoTranslator {
}
