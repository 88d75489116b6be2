package com.ibm.rpx.translators;

import com.ibm.rpx.PseudoTranslator;

/**
 * The default translator: each string between the bookends of its bundle.
 */
public class BookendedTranslator extends PseudoTranslator {
}
