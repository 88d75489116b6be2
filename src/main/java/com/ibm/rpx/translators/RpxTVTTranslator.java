package com.ibm.rpx.translators;

/**
 * The ID translator of the TVT flow; RpxTVTMain installs the XML map recorder that it records on.
 */
public class RpxTVTTranslator extends PIITranslator {
}
