package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Hebrew that its code page encodes.
 */
public class NWaysHebrew extends PseudoTranslator {
}
