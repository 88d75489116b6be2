package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysFrench under the Tivoli title.
 */
public class TivoliFrench extends NWaysFrench {
}
