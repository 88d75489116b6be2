package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysCatalan under the Tivoli title.
 */
public class TivoliCatalan extends NWaysCatalan {
}
