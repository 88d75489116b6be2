/*
 * Builds two HTML pages with JDOM, translatordoc.html and handlerdoc.html, in the working
 * directory. makeTransDoc asks TranslatorPicker for every translation type and writes, for each
 * one, an anchored section with its title, version, description, the sample strings after
 * translation and its default options. makeHandDoc does the same for HandlerPicker's file types.
 * When a "<dlo name>.sample" file exists, it also runs the handler on that file with
 * DocGenTranslator and marker option values, then shows the result through getFileText. The two
 * methods share only the static arrays and can run in either order.
 */
package com.ibm.rpx.utils;

import com.ibm.rpx.FileInfo;
import com.ibm.rpx.Handler;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.KeyVal;
import com.ibm.rpx.Message;
import com.ibm.rpx.Translator;
import com.ibm.rpx.TranslatorPicker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/*  class DocGen
 *
 *  Requires:
 *      Translator, Handler, KeyVal, TranslatorPicker, HandlerPicker
 *
 *  Provides:
 *      Creates html documentation from Translator and Handler
 */
public class DocGen {
	/**
	 * Each translator's section shows every one of these strings after passing it through that
	 * translator, one DIV per string.
	 */
	public static final String examples[] = { "abcdefghijklmnopqrstuvwxyz", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "This message is full of woe.",
			"&File", "I didn't expect the Spanish Inquisition." };
	
	/**
	 * Handler option keys whose values makeHandDoc replaces with "!::!Option Key:<key>!::!"
	 * markers, so getFileText can show where each value lands in the sample output.
	 */
	protected static final String setValues[] = {"Font Name", "Font Size", "Declared codepage", "LANG Value", "SUBLANG Value", "AFX Target Value", "Declared charset", "Set language", "Set language names"};

	public static void main(String args[]) {
		DocGen dg = new DocGen();
		dg.makeTransDoc();
		dg.makeHandDoc();
	}

	public void makeTransDoc() {
		String title = "RPX Translator Documentation";

		// create output file
		File outputFile = new File("translatordoc.html");

		// create dom document
		Element html = new Element("HTML");
		Element head = new Element("HEAD");
		Element body = new Element("BODY");

		Element meta = new Element("META");
		meta.setAttribute("http-equiv", "Content-Type");
		meta.setAttribute("content", "text/html; charset=UTF-8");

		Element titleE = new Element("TITLE");
		titleE.addContent(title);

		head.addContent(meta);
		head.addContent(titleE);

		Element titleTE = new Element("H1");
		titleTE.addContent(title);
		body.addContent(titleTE);

		// create documentation
		TranslatorPicker tPicker = new TranslatorPicker();
		String transTypes[] = tPicker.getTranslationTypes();
		Element menuItem;

		// table of contents
		Element contentsUL = new Element("UL");
		for (int ii = 0; ii < transTypes.length; ii++) {
			// create list item
			menuItem = new Element("LI");

			// create link
			Element menuItemA = new Element("A");
			// The href and the anchor name at the section both replace spaces with underscores, so
			// they match. For example, a type "Some Type" links "#Some_Type" to name "Some_Type".
			menuItemA.setAttribute("href", "#" + transTypes[ii].replaceAll(" ", "_"));
			menuItemA.addContent(transTypes[ii]);

			menuItem.addContent(menuItemA);
			contentsUL.addContent(menuItem);
		}
		body.addContent(contentsUL);

		// show documentation for each Translator
		for (int ii = 0; ii < transTypes.length; ii++) {
			// The types array fixes the order, so table-of-contents entries and sections appear in
			// the same sequence.
			Translator currentT = tPicker.getTranslator(transTypes[ii]);

			Element jumpToHere = new Element("A");
			jumpToHere.setAttribute("name", transTypes[ii].replaceAll(" ", "_"));
			body.addContent(jumpToHere);

			Element heading = new Element("H2");
			heading.addContent(currentT.title);
			body.addContent(heading);

			heading = new Element("H4");
			heading.addContent("Version " + currentT.versionNumber);
			body.addContent(heading);

			heading = new Element("H4");
			heading.addContent(currentT.description);
			body.addContent(heading);

			// Each sample string is translated independently. The translated text is added as
			// element content, so JDOM escapes it when writing.
			for (int jj = 0; jj < examples.length; jj++) {
				Element div = new Element("DIV");
				div.addContent(currentT.translate(examples[jj]));
				body.addContent(div);
			}

			// The header row is always built, but the table is attached only when at least one
			// option exists.
			Element table = new Element("TABLE");
			table.setAttribute("border", "1");
			KeyVal options[] = currentT.getOptions();

			Element row = new Element("TR");
			Element cell = new Element("TD");
			cell.addContent("Option Key");
			row.addContent(cell);

			cell = new Element("TD");
			cell.addContent("Default Value");
			row.addContent(cell);
			table.addContent(row);

			for (int jj = 0; jj < options.length; jj++) {
				row = new Element("TR");
				cell = new Element("TD");
				cell.addContent(options[jj].getKey());
				row.addContent(cell);
				cell = new Element("TD");
				cell.addContent(options[jj].getValue());
				row.addContent(cell);
				table.addContent(row);
			}

			// don't show empty option tables
			if (options.length > 0) {
				body.addContent(table);
			}

			jumpToHere = new Element("HR");
			body.addContent(jumpToHere);
		}

		// build xml documents
		html.addContent(head);
		html.addContent(body);
		Document document = new Document(html);
		XMLOutputter out = new XMLOutputter();

		// write xml document to output file
		try {
			FileOutputStream newFos = new FileOutputStream(outputFile);
			BufferedWriter bwNewOut = new BufferedWriter(new OutputStreamWriter(newFos, "UTF8"));
			// Raw format adds no indentation or line breaks. Setting the encoding to UTF-8 makes
			// the XML declaration agree with the UTF8 writer and the META charset.
			Format f = Format.getRawFormat();
			f.setEncoding("UTF-8");
			out.setFormat(f);
			out.output(document, bwNewOut);
			bwNewOut.flush();
			bwNewOut.close();
		} catch (Exception e) {
			// Any failure while writing is only printed. The page is then missing or incomplete,
			// and the method still returns normally.
			System.out.println("DANGER WILL ROBINSON!!!!!   " + e.getMessage());
		}
	}

	public void makeHandDoc() {
		String title = "RPX Handler Documentation";
		// Warnings are turned off while handlers run on sample files, and the saved value is put
		// back both in the catch block and at the end.
		boolean old = Message.showWarning;
		Message.showWarning = false;

		// create output file
		File outputFile = new File("handlerdoc.html");

		// create dom document
		Element html = new Element("HTML");
		Element head = new Element("HEAD");
		Element body = new Element("BODY");

		Element meta = new Element("META");
		meta.setAttribute("http-equiv", "Content-Type");
		meta.setAttribute("content", "text/html; charset=UTF-8");

		Element titleE = new Element("TITLE");
		titleE.addContent(title);

		head.addContent(meta);
		head.addContent(titleE);

		Element titleTE = new Element("H1");
		titleTE.addContent(title);
		body.addContent(titleTE);

		// create documentation
		HandlerPicker hPicker = new HandlerPicker();
		String types[] = hPicker.getFileTypes();
		Element menuItem;

		// begin at 1 so that the first entry is not included
		// table of contents
		Element contentsUL = new Element("UL");
		// The table of contents and the section loop both start at the same index, so every listed
		// link has a matching anchor.
		for (int ii = 1; ii < types.length; ii++) {
			// create list item
			menuItem = new Element("LI");

			// create link
			Element menuItemA = new Element("A");
			menuItemA.setAttribute("href", "#" + types[ii].replaceAll(" ", "_"));
			menuItemA.addContent(types[ii]);

			menuItem.addContent(menuItemA);
			contentsUL.addContent(menuItem);
		}
		body.addContent(contentsUL);

		// show documentation for each Handler
		for (int ii = 1; ii < types.length; ii++) {

			Handler currentH = hPicker.getHandler(types[ii]);

			Element jumpToHere = new Element("A");
			jumpToHere.setAttribute("name", types[ii].replaceAll(" ", "_"));
			body.addContent(jumpToHere);

			Element heading = new Element("H2");
			heading.addContent(currentH.title);
			body.addContent(heading);

			heading = new Element("H4");
			heading.addContent("Version " + currentH.versionNumber);
			body.addContent(heading);

			// The description goes in a paragraph under its own "Description" H3. This differs
			// from translator pages, which use an H4.
			heading = new Element("P");
			heading.addContent(currentH.description);
			Element headingDescription = new Element("H3");
			headingDescription.addContent("Description");
			body.addContent(headingDescription);
			body.addContent(heading);

			// This "Options" heading is added to the body only together with a non-empty table,
			// inside the check below.
			heading = new Element("H3");
			heading.addContent("Options");

			Element table = new Element("TABLE");
			table.setAttribute("border", "1");
			KeyVal options[] = currentH.getOptions();

			Element row = new Element("TR");
			Element cell = new Element("TD");
			cell.addContent("Option Key");
			row.addContent(cell);

			cell = new Element("TD");
			cell.addContent("Default Value");
			row.addContent(cell);
			table.addContent(row);

			for (int jj = 0; jj < options.length; jj++) {
				row = new Element("TR");
				cell = new Element("TD");
				cell.addContent(options[jj].getKey());
				row.addContent(cell);
				cell = new Element("TD");
				cell.addContent(options[jj].getValue());
				row.addContent(cell);
				table.addContent(row);
			}

			// don't show empty option tables
			if (options.length > 0) {
				body.addContent(heading);
				body.addContent(table);
			}

			// Handlers without a dlo file name get no sample section.
			String dloFile = hPicker.getDloFileName(currentH.title);
			if (dloFile != null) {

				// files end with .sample.2
				String exportedFile = dloFile + ".sample";
				File inputFile = new File(exportedFile);
				File newOutputFile = null;

				// if dlo file exists
				if (inputFile.exists()) {
					// The output path is the input's absolute path plus ".2", for example
					// "X.sample" becomes "X.sample.2". getFileText chooses its charset by this
					// name.
					newOutputFile = new File(inputFile.getAbsolutePath() + ".2");
					// DocGenTranslator marks every printable ASCII character it receives with
					// "!:!", so the sample output shows which text the handler sent for
					// translation.
					currentH.setTranslator(new DocGenTranslator());
					for (int jj = 0; jj < setValues.length; jj++) {
						currentH.setOption(setValues[jj], "!::!Option Key:" + setValues[jj] + "!::!");
					}
					currentH.setOption("Clear Font Information", "false");
					// The handler writes newOutputFile from inputFile. The section below is added
					// only if that file now exists.
					currentH.doFile(new FileInfo(inputFile, newOutputFile));
				}

				// if the new file exists
				if (newOutputFile != null && newOutputFile.exists()) {
					// get the contents of the new file to show as output at the
					// bottom
					Element example = new Element("H3");
					example.addContent("Sample File");
					body.addContent(example);
					// The whole sample output is embedded as one CODE element with coloured spans.
					body.addContent(getFileText(newOutputFile));
				}
			}

			// create a break in the html
			jumpToHere = new Element("HR");
			body.addContent(jumpToHere);
		}

		// build xml documents
		html.addContent(head);
		html.addContent(body);
		Document document = new Document(html);
		XMLOutputter out = new XMLOutputter();

		// write xml document to output file
		try {
			FileOutputStream newFos = new FileOutputStream(outputFile);
			BufferedWriter bwNewOut = new BufferedWriter(new OutputStreamWriter(newFos, "UTF8"));
			Format f = Format.getRawFormat();
			f.setEncoding("UTF-8");
			out.setFormat(f);
			out.output(document, bwNewOut);
			bwNewOut.flush();
			bwNewOut.close();
		} catch (Exception e) {
			Message.showWarning = old;
			System.out.println("DANGER WILL ROBINSON!!!!!   " + e.getMessage());
		}

		Message.showWarning = old;
	}

	/*
	 * return the contents of the file as dom element
	 */
	protected Element getFileText(File f) {

		// Every line of the file becomes content of this element, followed by a BR.
		Element code = new Element("CODE");

		BufferedReader br;
		try {

			// Only this exact file name is decoded as UTF-16. Every other file uses FileReader and
			// the platform default charset.
			if (f.getName().equals("IosResourceHandler.sample.2")) {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "utf-16"));
			} else {
				br = new BufferedReader(new FileReader(f));
			}

			String newLine;
			while ((newLine = br.readLine()) != null) {
				// determine if exported text
				// should be in blue and what text
				String segments[] = newLine.split("!:!");
				Element curSpan = new Element("SPAN");
				curSpan.setAttribute("style", "color:blue");
				for (int ii = 0; ii < segments.length; ii++) {
					// Index 0 is text before the first marker, so it is always plain, even when it
					// is one character long. Later segments of length 1 are single marked
					// characters.
					if (segments[ii].length() != 1 || ii == 0) {
						String sub = segments[ii];
						if (ii != 0) {
							curSpan.addContent(segments[ii].substring(0, 1));
							code.addContent(curSpan);
							curSpan = new Element("SPAN");
							curSpan.setAttribute("style", "color:blue");
							sub = segments[ii].substring(1);
						}

						// Pieces at odd indexes lie between a pair of "!::!" markers, such as the
						// option markers set in makeHandDoc, and are shown in red. Pieces at even
						// indexes are plain.
						String newerSegments[] = sub.split("!::!");
						for (int jj = 0; jj < newerSegments.length; jj++) {
							if (jj % 2 == 0) {
								code.addContent(newerSegments[jj]);
							} else {
								Element curSpan1 = new Element("SPAN");
								curSpan1.setAttribute("style", "color:red");
								curSpan1.addContent(newerSegments[jj]);
								code.addContent(curSpan1);
							}
						}
					} else {
						curSpan.addContent(segments[ii]);
					}
				}
				// A blue span still open at line end is added only when it holds text. This
				// happens when the line ends in marked characters.
				if (curSpan.getText().length() > 0) {
					code.addContent(curSpan);
				}
				// force a break
				code.addContent(new Element("BR"));
			}
			br.close();

		} catch (IOException e) {
			// On a read error the message is reported and the CODE element built so far is
			// returned.
			Message.show(Message.error, e.toString());
		}
		return code;
	}
}
