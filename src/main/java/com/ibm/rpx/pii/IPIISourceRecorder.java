package com.ibm.rpx.pii;

import com.ibm.rpx.FileInfo;
import com.ibm.rpx.IPIISource;
import com.ibm.rpx.ITransInfo;

import java.io.File;

/**
 * The interface to record the relation between formated ID and PIIEntry. Implement this interface to
 * customer the way of writing TVT-map file.<br/>
 *
 * @see IPIISource
 */

public interface IPIISourceRecorder {
	
	/**
	 * Add a relation between formated ID and PIISource. 
	 * @param fileInfo The file handling information.
	 * @param sourceObject The PIIEntry to record.
	 * @param mappedID The ID of PIIEntry.
	 * @param sourceString The sourceString of PIIEntry.
	 */
	void addPIISource(FileInfo fileInfo, IPIISource sourceObject, String mappedID, String sourceString);
	
	/**
	 * Set the map file that the cached content of PIIEntry is written to.<br/>
	 * If file is null, the default name of map file is "TVT-Map_" + curtentDate + ".txt".
	 * @param file The map file to write into. If map file is null, set the map file name as 'TVT-Map_' + curtent date + '.txt'.
	 */
	void setMapFile(File file);
	
	/**
	 * Write the caches ID and PIIEntry to the file.
	 */
	void write();
	
	/**
	 * Flush the file handles.
	 */
	void flush();
	
	/**
	 * Get previous PIIEntry ID. For current PIIEntry, find a previous mapped ID for it. The method is used to retrieve the same ID
	 * for same PIIEntry from previous TVT-map file.
	 * 
	 * @param info The transInfo to find.
	 * @return A String if previous ID can be found, otherwise return null.
	 */
	String getPreviousID(ITransInfo info);
	
	/**
	 * Parse map file. After parsing process, the parsed content is cached.
	 * If parsed content is empty, the PIIEntry will be generated a new ID.
	 * @param mapFile Parse the map file to cache the information of PIIEntry.
	 */
	void parseMapFile(File mapFile);

}
