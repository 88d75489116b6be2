package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysHebrew under the Tivoli title.
 */
public class TivoliHebrew extends NWaysHebrew {
}
