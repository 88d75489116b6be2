package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysGerman under the Tivoli title.
 */
public class TivoliGerman extends NWaysGerman {
}
