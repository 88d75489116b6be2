package com.ibm.rpx.translators;

import com.ibm.rpx.IPIITransInfo;
import com.ibm.rpx.ITransInfo;
import com.ibm.rpx.TransInfo;
import com.ibm.rpx.Translator;
import com.ibm.rpx.pii.PIIHelper;

/**
 * Replaces each string by its ID, and records the string's file, PII source, ID and text on the
 * source recorder of the PII flow.
 */
public class PIITranslator extends Translator {
    public PIITranslator() {
        versionNumber = "1.0";
    }

    public String translate(ITransInfo info) {
        String id = PIIHelper.getID(info);
        if (info instanceof IPIITransInfo) {
            IPIITransInfo piiInfo = (IPIITransInfo) info;
            PIIHelper.getSourceRecorder().addPIISource(piiInfo.getFileInfo(), piiInfo.getPIISource(), id,
                    piiInfo.getDisplaySourceString());
        }
        return id;
    }

    public String translate(String sourceString) {
        return translate(new TransInfo(sourceString));
    }
}
