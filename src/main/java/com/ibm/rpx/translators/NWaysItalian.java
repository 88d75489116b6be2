package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Italian that its code page encodes.
 */
public class NWaysItalian extends PseudoTranslator {
}
