/*
 * Holds the entries of an earlier map file grouped by their file path, along with a last ID that
 * is only set through its setter.
 */
package com.ibm.rpx.pii;

import com.ibm.rpx.tvt.PIIEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviousPIIInfo {
	private Map<String, List<PIIEntry>> previousMap = new HashMap<String, List<PIIEntry>>();
	private long previousLastId;

	public PreviousPIIInfo(final List<PIIEntry> entries){
        for(PIIEntry entry : entries){
            // The first entry for a path creates its list and later entries with that path append
            // to it, so each list keeps the input order.
            if(!previousMap.containsKey(entry.getFilePath())){
                previousMap.put(entry.getFilePath(), new ArrayList<PIIEntry>());
            }
            previousMap.get(entry.getFilePath()).add(entry);
        }
	}

	public Map<String, List<PIIEntry>> getPreviousMap() {
		return previousMap;
	}
	public void setPreviousMap(Map<String, List<PIIEntry>> previousMap) {
		this.previousMap = previousMap;
	}

	public void setPreviousLastId(long previousLastId) {
		this.previousLastId = previousLastId;
	}

	public long getPreviousLastId() {
		return previousLastId;
	}
}
