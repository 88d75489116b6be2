package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Slovenian that its code page encodes.
 */
public class NWaysSlovenian extends PseudoTranslator {
}
