package com.ibm.rpx.translators;

import com.ibm.rpx.Translator;
import com.ibm.rpx.utils.StringUtil;

/**
 * Changes nothing; counts the words of the strings it is given.
 */
public class WordCounter extends Translator {
    protected int count;

    public WordCounter() {
        versionNumber = "1.0";
    }

    public String translate(String sourceString) {
        count += StringUtil.countWords(sourceString);
        return sourceString;
    }

    public void resetCount() {
        count = 0;
    }

    public int getCount() {
        return count;
    }
}
