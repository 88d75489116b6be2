package com.ibm.rpx.translators;

/**
 * The pseudo translation of NWaysNorwegianBokmal under the Tivoli title.
 */
public class TivoliNorwegian extends NWaysNorwegianBokmal {
}
