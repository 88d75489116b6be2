package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Simplified Chinese that its code page encodes.
 */
public class NWaysSimplifiedChinese extends PseudoTranslator {
}
