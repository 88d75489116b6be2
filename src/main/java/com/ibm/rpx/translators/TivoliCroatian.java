package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysCroatian under the Tivoli title.
 */
public class TivoliCroatian extends NWaysCroatian {
}
