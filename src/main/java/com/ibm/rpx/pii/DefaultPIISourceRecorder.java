/*
 * Builds the TVT map, a comma-separated table linking each generated ID to the file, PII source
 * and source string it replaced. Rows are buffered in memory by addPIISource. setMapFile picks the
 * target file, write opens it and writes the buffer, and flush closes the writer and empties the
 * buffer, so the calls must come in that order. parseMapFile reads a previous map back and hands
 * it to PIIHelper, moving the ID producer past the highest ID. getPreviousID then uses those
 * entries to reuse an ID for an unchanged string.
 */
package com.ibm.rpx.pii;

import com.ibm.rpx.FileInfo;
import com.ibm.rpx.IPIISource;
import com.ibm.rpx.IPIITransInfo;
import com.ibm.rpx.ITransInfo;
import com.ibm.rpx.Message;
import com.ibm.rpx.tvt.PIIEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DefaultPIISourceRecorder implements IPIISourceRecorder {
	
	private ArrayList<String> content = new ArrayList<String>();
	protected String breaker = ",";
	private File file = null;
	private FileWriter fileWriter = null;
	private boolean continueWrite;
	public void addPIISource(FileInfo fileInfo, IPIISource sourceObject,
			String mappedID, String sourceString) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(mappedID);
		buffer.append(breaker);
		buffer.append(fileInfo.fileType);
		buffer.append(breaker);	
		buffer.append(PIIEntry.getDisplayPath(fileInfo.sourceFile.getPath()));
		buffer.append(breaker);
		buffer.append(sourceObject.formatPIISource());
		buffer.append(breaker);
		// Line breaks become spaces, so each record stays on one line, which parseMapFile needs
		// because it reads line by line.
		buffer.append(extractLineSplit(sourceString));
		buffer.append("\r\n");
		content.add(buffer.toString());
	}
	
	public void flush() {
		try {
			// This needs write to have run first, because fileWriter is only created there.
			fileWriter.flush();
			fileWriter.close();
			// Clearing the buffer keeps the next write from repeating these rows.
			content.clear();
		} catch (IOException e) {
			Message.show(Message.error, e.toString());
		}
	}
	
	protected ArrayList<String> getContent(){
		return content;
	}

	public void setMapFile(File file) {
		continueWrite = false;
		if (file == null){
			String dateString = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
			this.file = new File("TVT-Map_" + dateString + ".txt");
		} else {
			// Only the same File object counts as the same file. In that case write appends
			// instead of truncating.
			if (this.file == file){
				continueWrite = true;
			} else {
				this.file = file;
			}
		}
		Message.show(Message.info, "The generated TVT map file is: " + this.file.getAbsolutePath());
	}

	public void write() {
		try {
			if (continueWrite) {
				fileWriter = new FileWriter(file, true);
			} else {
				fileWriter = new FileWriter(file);
			}
			for (String line : content){
				fileWriter.write(line);
			}
		} catch (IOException e) {
			Message.show(Message.error, e.toString());
		}
	}
	
	public void parseMapFile(File mapFile) {
		List<PIIEntry> previousMap = new ArrayList<PIIEntry>();
		IObjectIDProducer producer = PIIHelper.getIDProducer();
		long lastID = 0;

		BufferedReader reader = null;
		
		try {
			reader = new BufferedReader(new FileReader(mapFile));
			String line = null;
			while ((line = reader.readLine()) != null){
				// The limit -1 keeps trailing empty fields, so a source string ending in the breaker
				// keeps it when rejoined below.
				String[] elements = line.split(breaker, -1);
				int elementLength = elements.length;
				// Lines with fewer than the five fields id, type, path, source and string are
				// skipped.
				if (elementLength < 5) {
					continue;
				}
				
				String id = elements[0];
				// A LabIDProducer throws on a missing prefix, and the catch below then drops the
				// whole map.
				long idInteger =  producer.decode(id);
				if (idInteger > lastID){
					lastID = idInteger;
				}
				
				PIIEntry entry = new PIIEntry();
				entry.setId(id);
				entry.setFilePath(elements[2]);
				entry.setPiiIdentify(elements[3]);
				// For example, "7,java,a/B.java,k,x,y" splits into six fields. The loop builds
				// ",x,y", and substring(1) gives "x,y".
				if (elementLength != 5){
					// the source string itself contained the breaker, so rejoin the rest
					StringBuffer content = new StringBuffer();
					for (int i = 4; i < elementLength; i++){
						content.append(breaker).append(elements[i]);
					}
					entry.setSourceString(content.substring(1));
				} else {
					entry.setSourceString(elements[4]);
				}
				previousMap.add(entry);
			}
			
			reader.close();
		} catch (Exception e) {
			// Any failure discards all entries, so a partly parsed map is never used.
			previousMap.clear();
			Message.show(Message.warning, "can not parse the TVT-map file.");
		} 
		
		if (previousMap.size() > 0) {
			// New IDs continue after the highest old one. If lastID is 42, the next new ID is 43.
			producer.resetID(lastID);
			PreviousPIIInfo pii = new PreviousPIIInfo(previousMap);
			pii.setPreviousLastId(lastID);
			PIIHelper.setPreviousPIIInfo(pii);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getPreviousID(ITransInfo info) {
		if (info instanceof IPIITransInfo){
			IPIITransInfo piiTransInfo = (IPIITransInfo) info;
			IPIISource piiSource = piiTransInfo.getPIISource();
			String filePath = piiTransInfo.getFileInfo().sourceFile.getPath();
			filePath = PIIEntry.getDisplayPath(filePath);
			
			// Entries are looked up by the same display path that addPIISource wrote.
			List<PIIEntry> entries = PIIHelper.getPreviousPIIInfo().getPreviousMap().get(filePath);
			if (entries != null){
				for (PIIEntry pii : entries){
					if (piiSource.formatPIISource().equals(pii.getPiiIdentify())){
						
						String sourceString = piiTransInfo.getDisplaySourceString();
						if (sourceString != null){
							sourceString = extractLineSplit(sourceString.trim());
							String entrySourceString = extractLineSplit(pii.getSourceString().trim());
							// Trimmed, flattened and case-insensitive comparison, so a change only
							// in surrounding whitespace, line breaks or case still reuses the old
							// ID.
							if (sourceString.equalsIgnoreCase(entrySourceString)){
								return pii.getId();	
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	public static String extractLineSplit(String source){
		// CRLF is replaced first so it becomes one space, not two. For example, "a\r\nb" becomes
		// "a b".
		source = source.replaceAll("\r\n", " ");
		return source.replaceAll("\r|\n", " ");
	}
	
}
