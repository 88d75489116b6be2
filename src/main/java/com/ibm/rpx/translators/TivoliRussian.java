package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysRussian under the Tivoli title.
 */
public class TivoliRussian extends NWaysRussian {
}
