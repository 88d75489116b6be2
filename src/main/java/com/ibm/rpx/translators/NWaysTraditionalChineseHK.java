package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Traditional Chinese HK that its code page encodes.
 */
public class NWaysTraditionalChineseHK extends PseudoTranslator {
}
