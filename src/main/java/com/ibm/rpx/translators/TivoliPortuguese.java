package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysBrazilianPortuguese under the Tivoli title.
 */
public class TivoliPortuguese extends NWaysBrazilianPortuguese {
}
