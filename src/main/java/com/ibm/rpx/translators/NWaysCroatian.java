package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Croatian that its code page encodes.
 */
public class NWaysCroatian extends PseudoTranslator {
}
