package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysKorean under the Tivoli title.
 */
public class TivoliKorean extends NWaysKorean {
}
