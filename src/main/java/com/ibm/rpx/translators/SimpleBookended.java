package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * Puts each string between [ and ].
 */
public class SimpleBookended extends PseudoTranslator {
}
