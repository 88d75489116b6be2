package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysSwedish under the Tivoli title.
 */
public class TivoliSwedish extends NWaysSwedish {
}
