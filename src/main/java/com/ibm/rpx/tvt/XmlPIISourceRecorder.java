/*
 * This recorder collects the PII entries found during translation, in memory, and saves them to
 * the XML map through XmlMapFileUtil. It also answers lookups against the previous map, so a
 * string that appears again keeps its earlier ID. Each recorded string goes through addPIISource.
 * write then saves the whole list, and flush empties it, so write has to come first. Until
 * setMapFile replaces it, the target is defaultMapFile.xml in the working directory.
 */
package com.ibm.rpx.tvt;

import com.ibm.rpx.FileInfo;
import com.ibm.rpx.IPIISource;
import com.ibm.rpx.IPIITransInfo;
import com.ibm.rpx.ITransInfo;
import com.ibm.rpx.pii.IPIISourceRecorder;
import com.ibm.rpx.pii.PIIHelper;
import com.ibm.rpx.pii.PreviousPIIInfo;
import com.ibm.rpx.pii.piisource.PropertiesPIISource;
import com.ibm.rpx.utils.LogUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Document;

public class XmlPIISourceRecorder implements IPIISourceRecorder {
	private static final String DEFAULT_MAP_FILE_NAME = "defaultMapFile.xml";

	private List<PIIEntry> content = new LinkedList<PIIEntry>();
	private File mapFile = new File(DEFAULT_MAP_FILE_NAME);

	@Override
	public void addPIISource(FileInfo fileInfo, IPIISource piiSrc, String Id,
			String sourceString) {
		PIIEntry entry = new PIIEntry();
		// The stored id is the producer's decoded form of the Id, turned into a string.
		entry.setId(String.valueOf(PIIHelper.getIDProducer().decode(Id)));
		// setFilePath stores the path relative to the base path, so it matches how getPreviousID
		// looks entries up.
		entry.setFilePath(fileInfo.sourceFile.getPath());
		entry.setSourceString(sourceString);
		entry.setPiiIdentify(piiSrc.formatPIISource());
		this.content.add(entry);
	}

	@Override
	public void flush() {
		this.content.clear();
	}

	public void setMapFile(File mapFile) {
		// A null file leaves the current map file in place, while a name not ending in .xml is
		// rejected with an exception.
		if (mapFile == null) {
			return;
		}
		if (!mapFile.getName().endsWith(".xml")) {
			throw new IllegalArgumentException("Invalid Map File:"
					+ mapFile.getPath());
		}
		this.mapFile = mapFile;
		LogUtil.log("set new map file: " + this.mapFile);
	}

	@Override
	public void write() {
		// write all records of this translation run to the xml file
		Document doc = XmlMapFileUtil.getXmlDoc(content);
		XmlMapFileUtil.outputXML(mapFile, doc);

	}

	@Override
	public String getPreviousID(ITransInfo tInfo) {
		// Only PII translation info whose source is a properties entry can be matched; everything
		// else returns null, meaning no previous ID.
		if (!(tInfo instanceof IPIITransInfo)) {
			return null;
		}
		IPIITransInfo iTInfo = (IPIITransInfo) tInfo;
		IPIISource piiSource = iTInfo.getPIISource();
		if (piiSource instanceof PropertiesPIISource) {
			PropertiesPIISource propertiesPIISource = (PropertiesPIISource) piiSource;
			String key = propertiesPIISource.getKey();
			// The path is converted the same way stored entries are, so lookups hit the previous
			// map's keys when both runs use the same base path.
			String filePath = PIIEntry.getDisplayPath(iTInfo.getFileInfo().sourceFile
					.getPath());
			PreviousPIIInfo previousPIIInfo = PIIHelper.getPreviousPIIInfo();
			// entries recorded for this file in the previous map
			List<PIIEntry> entries = previousPIIInfo.getPreviousMap().get(
					filePath);
			if (entries != null) {
				// The first entry with an equal key and the same trimmed source text, ignoring
				// case, supplies the ID; for example " Hello " matches "hello".
				for (PIIEntry piiE : entries) {
					// decide by: file path and pii key
					if (key.equals(piiE.getPiiIdentify())) {
						// decide by: source string, ignoring surrounding whitespace and case
						String displaySourceString = iTInfo
								.getDisplaySourceString();
						if (displaySourceString != null
								&& displaySourceString
										.trim()
										.equalsIgnoreCase(
												piiE.getSourceString().trim())) {
							return piiE.getId();
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public void parseMapFile(File mapFile) {
		XmlMapFileUtil.parseXML(mapFile);
	}

}
