package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Traditional Chinese that its code page encodes.
 */
public class NWaysTraditionalChinese extends PseudoTranslator {
}
