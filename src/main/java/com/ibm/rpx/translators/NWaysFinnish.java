package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Finnish that its code page encodes.
 */
public class NWaysFinnish extends PseudoTranslator {
}
