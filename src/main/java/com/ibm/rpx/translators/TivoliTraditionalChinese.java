package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysTraditionalChinese under the Tivoli title.
 */
public class TivoliTraditionalChinese extends NWaysTraditionalChinese {
}
