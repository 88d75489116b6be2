package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Greek that its code page encodes.
 */
public class NWaysGreek extends PseudoTranslator {
}
