package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Pseudo translation for any language.
 */
public class NWaysGeneric extends PseudoTranslator {
}
