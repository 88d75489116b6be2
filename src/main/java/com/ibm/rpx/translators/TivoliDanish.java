package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysDanish under the Tivoli title.
 */
public class TivoliDanish extends NWaysDanish {
}
