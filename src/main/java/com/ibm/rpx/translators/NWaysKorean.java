package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation in letters of Korean that its code page encodes.
 */
public class NWaysKorean extends PseudoTranslator {
}
