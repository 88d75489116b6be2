package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Slovak that its code page encodes.
 */
public class NWaysSlovak extends PseudoTranslator {
}
