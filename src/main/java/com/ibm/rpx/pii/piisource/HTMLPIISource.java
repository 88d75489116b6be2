package com.ibm.rpx.pii.piisource;

import com.ibm.rpx.IPIISource;

public class HTMLPIISource implements IPIISource {
    private int lineNumber; // line number of the tag in the HTML file
    private String tagName; // tag name in the HTML file

    public HTMLPIISource() {}

    public void setLineNumber(int newlineNumber) {
      lineNumber = newlineNumber;
    }    

    public int getLineNumber() {
      return lineNumber;
    }    

    public void setTagName(String newTagName) {
      tagName = newTagName;
    }    

    public String getTagName() {
      return tagName;
    }

    /**
     * Builds tagName, an underscore, then the line number, e.g. tag "title" at line 12 gives
     * "title_12".
     */
    public String formatPIISource() {
      StringBuffer buf=new StringBuffer(tagName);
      buf.append("_");
      buf.append(lineNumber);      
      return buf.toString();
    }

}
