package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Czech that its code page encodes.
 */
public class NWaysCzech extends PseudoTranslator {
}
