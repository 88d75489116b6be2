package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Arabic that its code page encodes.
 */
public class NWaysArabic extends PseudoTranslator {
}
