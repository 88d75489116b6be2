package com.ibm.rpx.pii.piisource;

import com.ibm.rpx.IPIISource;

public class PropertiesPIISource implements IPIISource {
    private String key; // key of the entry in the resource file

    public PropertiesPIISource(String key) {
      this.key = key;
    }

    public String getKey() {
      return key;
    }

    /**
     * The key itself identifies the entry.
     */
    public String formatPIISource() {
      return key;
    }

}
