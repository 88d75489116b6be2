package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysHungarian under the Tivoli title.
 */
public class TivoliHungarian extends NWaysHungarian {
}
