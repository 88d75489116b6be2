package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysPolish under the Tivoli title.
 */
public class TivoliPolish extends NWaysPolish {
}
