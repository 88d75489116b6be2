package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Danish that its code page encodes.
 */
public class NWaysDanish extends PseudoTranslator {
}
