/*
 * This converts between in-memory PIIEntry lists and the XML map file. The file has a root element
 * holding entries, each with id, path, a CDATA source string and piiIdentify, followed by lastId
 * and previousLastId. getXmlDoc builds the tree, taking the current ID from PIIHelper's ID
 * producer and the previous last ID from the previous-map info. outputXML writes the tree as
 * pretty-printed UTF-8. parseXML reads an earlier map back into PIIHelper and resets the ID
 * producer, so new IDs continue from the stored one. Failures are shown as error messages rather
 * than thrown.
 */
package com.ibm.rpx.tvt;

import com.ibm.rpx.Message;
import com.ibm.rpx.pii.PIIHelper;
import com.ibm.rpx.pii.PreviousPIIInfo;
import com.ibm.rpx.utils.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlMapFileUtil {
	private static final String ROOT_ELEMENT = "root";
	private static final String ENTRIES_ELEMENT = "entries";
	private static final String MAP_ENTRY_ELEMENT = "entry";
	private static final String IDENTY_ID_ELEMENT = "id";
	private static final String SOURCE_FILE_PATH_ELEMENT = "path";
	private static final String SOURCE_STRING_ELEMENT = "sourceString";
	private static final String PII_IDENTIFY_ELEMENT = "piiIdentify";
	private static final String LAST_ID_ELEMENT = "lastId";
	private static final String PREVIOUS_LAST_ID_ELEMENT = "previousLastId";
	private static final String MAP_FILE_ENCODING = "UTF-8";

	public static Document getXmlDoc(List<PIIEntry> contents) {
		Element root = new Element(ROOT_ELEMENT);
		Element entries = new Element(ENTRIES_ELEMENT);

		for (PIIEntry pii : contents) {
			Element mapEntry = new Element(MAP_ENTRY_ELEMENT);
			Element id = new Element(IDENTY_ID_ELEMENT);
			id.addContent(pii.getId());
			mapEntry.addContent(id);

			Element filePath = new Element(SOURCE_FILE_PATH_ELEMENT);
			filePath.addContent(pii.getFilePath());
			mapEntry.addContent(filePath);

			Element sourceString = new Element(SOURCE_STRING_ELEMENT);
			// If the CDATA constructor rejects the text, the sourceString element stays empty, but
			// the entry is still written with its other fields.
			try {// if source string is binary code, it will throw exception
				sourceString
						.addContent(new CDATA(pii.getSourceString()));
			} catch (Exception e) {

			}
			mapEntry.addContent(sourceString);

			Element piiIdentify = new Element(PII_IDENTIFY_ELEMENT);
			piiIdentify.addContent(pii.getPiiIdentify());
			mapEntry.addContent(piiIdentify);

			entries.addContent(mapEntry);
		}
		root.addContent(entries);

		// lastId holds the producer's current ID at write time; parsing this file in a later run
		// resets the producer to this value.
		Element lastId = new Element(LAST_ID_ELEMENT);
		lastId.addContent(String.valueOf(PIIHelper.getIDProducer()
				.getCurrentID()));
		root.addContent(lastId);
		
		Element previousLastId = new Element(PREVIOUS_LAST_ID_ELEMENT);
		PreviousPIIInfo previousPIIInfo = PIIHelper.getPreviousPIIInfo();
		// This stays 0 when no previous map was parsed in this run.
		long pId = 0;
		if (previousPIIInfo != null) {
			pId = previousPIIInfo.getPreviousLastId();
		}
		previousLastId.addContent(String.valueOf(pId));
		root.addContent(previousLastId);

		Document doc = new Document(root);

		return doc;
	}

	public static void outputXML(File file, Document doc) {
		XMLOutputter XMLOut = new XMLOutputter();
		BufferedWriter fw;
		try {
			Format format = Format.getPrettyFormat();
			// The same encoding is set on the Format, which controls the XML declaration, and on
			// the writer, which controls the bytes, so the two agree.
			format.setEncoding(MAP_FILE_ENCODING);
			XMLOut.setFormat(format);

			FileOutputStream fos = new FileOutputStream(file);
			fw = new BufferedWriter(new OutputStreamWriter(fos, MAP_FILE_ENCODING));
			XMLOut.output(doc, fw);
			fw.flush();
			fw.close();
		} catch (Exception e) {
			// The error is only reported; the caller gets no signal that the map was not written.
			Message.show(Message.error, e.getMessage());
		}
	}

	public static void parseXML(File file) {
		LogUtil.log("parse previous map file: " + file);
		List<PIIEntry> previousContent = new LinkedList<PIIEntry>();
		try {

			SAXBuilder saxMapFile = new SAXBuilder();
			// do not resolve external entities
			saxMapFile.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = saxMapFile.build(file);// 读进文件
			Element root = doc.getRootElement();
			// A map without an entries element still produces a previous info, with an empty list.
			Element entries = root.getChild(ENTRIES_ELEMENT);
			if (entries != null) {
				List<Element> singleEntrys = entries
						.getChildren(MAP_ENTRY_ELEMENT);
				for (Element entryelm : singleEntrys) {
					PIIEntry entry = new PIIEntry();
					entry.setId(entryelm.getChildText(IDENTY_ID_ELEMENT));
					// On the main thread the base path is not set until doConfig runs after this
					// parse, so paths are kept exactly as the file stores them.
					entry.setFilePath(entryelm
							.getChildText(SOURCE_FILE_PATH_ELEMENT));
					entry.setSourceString(entryelm
							.getChildText(SOURCE_STRING_ELEMENT));
					entry.setPiiIdentify(entryelm
							.getChildText(PII_IDENTIFY_ELEMENT));
					previousContent.add(entry);
				}
			}
			// The previous info is published before lastId is read, so the step below can record
			// the previous last ID on it.
			PIIHelper.setPreviousPIIInfo(new PreviousPIIInfo(previousContent));
			Element lastidEl = root.getChild(LAST_ID_ELEMENT);
			if (lastidEl != null) {
				// A non-numeric lastId goes to the catch block; the entries are already published
				// by then, but the ID producer is not reset.
				long lastId = Long.parseLong(lastidEl.getText());
				PIIHelper.getIDProducer().resetID(lastId);
				PIIHelper.getPreviousPIIInfo().setPreviousLastId(lastId);
				LogUtil.log("last record ID of previous map file: " + lastId);
			}
		} catch (Exception e) {
			Message.show(Message.error, e.getMessage());
		}
		// This count is logged even after a failure, and then it shows how many entries were
		// parsed before the error.
		LogUtil.log("PII entries size of previous map file: "
				+ previousContent.size());

	}
}
