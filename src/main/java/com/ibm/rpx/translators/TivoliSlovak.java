package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysSlovak under the Tivoli title.
 */
public class TivoliSlovak extends NWaysSlovak {
}
