package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysJapanese under the Tivoli title.
 */
public class TivoliJapanese extends NWaysJapanese {
}
