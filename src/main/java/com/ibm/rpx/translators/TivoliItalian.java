package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysItalian under the Tivoli title.
 */
public class TivoliItalian extends NWaysItalian {
}
