package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysDutch under the Tivoli title.
 */
public class TivoliDutch extends NWaysDutch {
}
