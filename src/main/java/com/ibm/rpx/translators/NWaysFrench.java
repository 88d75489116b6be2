package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of French that its code page encodes.
 */
public class NWaysFrench extends PseudoTranslator {
}
