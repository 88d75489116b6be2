package com.ibm.rpx.pii.piisource;

import com.ibm.rpx.IPIISource;

public class XmlPIISource implements IPIISource {
    private int lineNumber; // line number of the string in the file

    public XmlPIISource(int lineNumber) {
      this.lineNumber = lineNumber;
    }

    public int getLineNumber() {
      return lineNumber;
    }

    /**
     * Builds "line_" and the line number, e.g. "line_12".
     */
    public String formatPIISource() {
      return "line_" + lineNumber;
    }

}
