package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Romanian that its code page encodes.
 */
public class NWaysRomanian extends PseudoTranslator {
}
