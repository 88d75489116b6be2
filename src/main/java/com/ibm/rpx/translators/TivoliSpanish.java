package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysSpanish under the Tivoli title.
 */
public class TivoliSpanish extends NWaysSpanish {
}
