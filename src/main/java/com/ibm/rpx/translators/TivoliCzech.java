package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysCzech under the Tivoli title.
 */
public class TivoliCzech extends NWaysCzech {
}
