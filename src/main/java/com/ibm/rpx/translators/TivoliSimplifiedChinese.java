package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysSimplifiedChinese under the Tivoli title.
 */
public class TivoliSimplifiedChinese extends NWaysSimplifiedChinese {
}
