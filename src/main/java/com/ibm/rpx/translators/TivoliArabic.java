package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysArabic under the Tivoli title.
 */
public class TivoliArabic extends NWaysArabic {
}
