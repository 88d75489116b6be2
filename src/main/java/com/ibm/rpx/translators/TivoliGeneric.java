package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysGeneric under the Tivoli title.
 */
public class TivoliGeneric extends NWaysGeneric {
}
