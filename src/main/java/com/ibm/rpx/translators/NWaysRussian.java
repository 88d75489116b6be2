package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Russian that its code page encodes.
 */
public class NWaysRussian extends PseudoTranslator {
}
