package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysFinnish under the Tivoli title.
 */
public class TivoliFinnish extends NWaysFinnish {
}
