/*
 * Saves and restores the program's settings as an XML document through JDOM. write builds one tree
 * and pretty-prints it as UTF-8 to configFile; the tree holds the message settings kept in
 * Message's static fields, the file list, the current translator with its options, and one element
 * per handler with its options. Each read overload parses configFile again through getDocument,
 * applies only its own section, and returns early when that section is missing. Every element and
 * attribute name comes from fields that setStrings fills with localized strings, so setStrings has
 * to run before write or any read.
 */
package com.ibm.rpx;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

	public class Config extends DynamicallyLoadedObject
	{
	
	protected String rpxconfigXmlElement;
	protected String Iso639XmlAttribute;
	protected String Iso3166XmlAttribute;
	protected String settingsXmlElement;
	protected String versionXmlAttribute;
	protected String optionXmlElement;
	protected String keyXmlAttribute;
	protected String filesXmlElement;
	protected String fileXmlElement;
	protected String sourceXmlElement;
	protected String targetXmlElement;
	protected String typeXmlElement;
	protected String audienceXmlElement;
	protected String translatorXmlElement;
	protected String nameXmlAttribute;
	protected String handlersXmlElement;
	protected String handlerXmlElement;
	protected String languageXmlAttributeVal;
	protected String countryXmlAttributeVal;
	public String defaultConfigFile;
	
	/**
	 * This one path is used by write and by every read; getDocument compares it with the default
	 * path to decide whether to create a starter file.
	 */
	public File configFile;

	public Config()
		{
		// versionNumber goes into the settings version attribute on write, and read passes the
		// stored value back to checkVersion.
		versionNumber = "1.2";
		// The default path comes from the same localized string that getDocument compares against.
		configFile = new File(getString("defaultConfigFile"));
		}
	
	public Config(File file)
		{
		versionNumber = "1.2";
		configFile = file;
		}
		
	public boolean write(FileInfoList fileInfoList, HandlerPicker handlerPicker, TranslatorPicker translatorPicker)
	{
	// writes configFile to disk
		Element rootElement = new Element(rpxconfigXmlElement);
		// The language and country values come from localized strings, not from the files being
		// processed.
		rootElement.setAttribute(new Attribute(Iso639XmlAttribute, languageXmlAttributeVal));
		rootElement.setAttribute(new Attribute(Iso3166XmlAttribute, countryXmlAttributeVal));
		// add settings
		Element settingsElement = new Element(settingsXmlElement);
		Element filesElement = new Element(filesXmlElement);
		settingsElement.setAttribute(new Attribute(versionXmlAttribute, versionNumber));
		Element element = new Element(optionXmlElement);
		// Each message setting becomes an option element. Its key attribute is the option name
		// held in Message and its text is the value; read maps the same five keys back.
		element.setAttribute(new Attribute(keyXmlAttribute,Message.optDisplayType));
		element.addContent(Message.outputType);
		settingsElement.addContent(element);
		element = new Element(optionXmlElement);
		element.setAttribute(new Attribute(keyXmlAttribute, Message.optFileName));
		// The absolute path is stored, so reading it back does not depend on the working
		// directory.
		element.addContent(Message.outputFile.getAbsolutePath());
		settingsElement.addContent(element);
		element = new Element(optionXmlElement);
		element.setAttribute(new Attribute(keyXmlAttribute, Message.optShowError));
		element.addContent(bool2String(Message.showError));
		settingsElement.addContent(element);
		element = new Element(optionXmlElement);
		element.setAttribute(new Attribute(keyXmlAttribute, Message.optShowWarning));
		element.addContent(bool2String(Message.showWarning));
		settingsElement.addContent(element);
		element = new Element(optionXmlElement);
		element.setAttribute(new Attribute(keyXmlAttribute, Message.optShowInfo));
		element.addContent(bool2String(Message.showInfo));
		settingsElement.addContent(element);
		rootElement.addContent(settingsElement);
		// add files
		FileInfo fileInfo = fileInfoList.getFileInfo();
		while (fileInfo != null)
			{
			element = new Element(sourceXmlElement);
			element.addContent(fileInfo.sourceFile.getAbsolutePath());
			Element targetElement = new Element(targetXmlElement);
			targetElement.addContent(fileInfo.targetFile.getAbsolutePath());
			Element typeElement = new Element(typeXmlElement);
			typeElement.addContent(fileInfo.fileType);
			Element audienceElement = new Element(audienceXmlElement);
			audienceElement.addContent(fileInfo.fileAudience);
			Element fileElement = new Element(fileXmlElement);
			fileElement.addContent(element);
			fileElement.addContent(targetElement);
			fileElement.addContent(typeElement);
			fileElement.addContent(audienceElement);
			filesElement.addContent(fileElement);
			fileInfo = fileInfoList.getFileInfo();
			}
		rootElement.addContent(filesElement);
		// add translator info
		Translator translator = translatorPicker.getTranslator();
		Element translatorElement = new Element(translatorXmlElement);
		// The translator's title and version become attributes; read(TranslatorPicker) uses the
		// name to pick the translator again and the version for checkVersion.
		Attribute translatorName = new Attribute(nameXmlAttribute,translator.title);
		Attribute translatorVersion = new Attribute(versionXmlAttribute,translator.versionNumber);
		translatorElement.setAttribute(translatorName);
		translatorElement.setAttribute(translatorVersion);
		// add translator options
		KeyVal[] options = translator.getOptions();
		for (int i=0; i < options.length; i++)
			{
			Element optionElement = new Element(optionXmlElement);
			optionElement.setAttribute(new Attribute(keyXmlAttribute,options[i].getKey()));
			optionElement.addContent(options[i].getValue());
			translatorElement.addContent(optionElement);
			}
		rootElement.addContent(translatorElement);
		// add handlers, options
		Element handlersElement = new Element(handlersXmlElement);
		String[] types = handlerPicker.getFileTypes();
		// Counting starts at 1, so the first entry of getFileTypes gets no handler element. With
		// five types, four handler elements are written, which is the length - 1 that
		// read(HandlerPicker) checks against.
		for (int i=1; i < types.length; i++)
			{
			Handler h = handlerPicker.getHandler(types[i]);
			Element handlerElement = new Element(handlerXmlElement);
			Attribute handlerName = new Attribute(nameXmlAttribute,h.title);
			Attribute handlerVersion = new Attribute(versionXmlAttribute,h.versionNumber);
			handlerElement.setAttribute(handlerName);
			handlerElement.setAttribute(handlerVersion);
			// add handler options
			options = h.getOptions();
			for (int j=0; j < options.length; j++)
				{
				Element optionElement = new Element(optionXmlElement);
				optionElement.setAttribute(new Attribute(keyXmlAttribute,options[j].getKey()));
				optionElement.addContent(options[j].getValue());
				handlerElement.addContent(optionElement);
				}
			handlersElement.addContent(handlerElement);
			}
		rootElement.addContent(handlersElement);
		// write file to disk
		Document doc = new Document(rootElement);
		XMLOutputter fmt = new XMLOutputter();
		try
			{
			// output xml with pretty format
			Format xmlFormat = Format.getPrettyFormat();
			xmlFormat.setEncoding("UTF-8");
			fmt.setFormat(xmlFormat);
			FileOutputStream fos = new FileOutputStream(configFile);
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fos,"UTF8"));
			fmt.output(doc, out);
			out.flush();
			out.close();
			return true;
			}
		catch (Exception e)
			{
			Message.show(Message.error, e.getMessage());
			}
		return false;
		}

	public void read()
	{
		Document doc = getDocument();
		Element rootElement = doc.getRootElement();
		Element settingsElement = rootElement.getChild(settingsXmlElement);
		// A document without a settings element, including the empty fallback from getDocument,
		// leaves Message unchanged.
		if (settingsElement == null) return;
		List options = settingsElement.getChildren(optionXmlElement);
		String key,val;
		for (int i=0; i < options.size(); i++)
			{
			key = ((Element) options.get(i)).getAttributeValue(keyXmlAttribute);
			val = ((Element) options.get(i)).getText();
			// Keys are compared ignoring case; any other key is passed to keyNotFound instead of
			// being dropped.
			if (key.equalsIgnoreCase(Message.optDisplayType))
				Message.outputType = val;
			else if (key.equalsIgnoreCase(Message.optFileName))
				Message.outputFile = new File(val);
			else if (key.equalsIgnoreCase(Message.optShowError))
				Message.showError = string2Bool(val);
			else if (key.equalsIgnoreCase(Message.optShowWarning))
				Message.showWarning = string2Bool(val);
			else if (key.equalsIgnoreCase(Message.optShowInfo))
				Message.showInfo = string2Bool(val);
			else
				keyNotFound(new KeyVal(key,val));
			}
		// The output file is created only after all options are read, so a file name listed after
		// the display type is still the one used.
		if (Message.outputType.equalsIgnoreCase(Message.file)) Message.createOutputFile();
		// The version check comes last and uses the settings version attribute, which JDOM returns
		// as null when it is absent.
		checkVersion(settingsElement.getAttributeValue(versionXmlAttribute));
	}
	
	public void read(FileInfoList fileInfoList)
	{
		Document doc = getDocument();
		Element rootElement = doc.getRootElement();
		// The list is cleared before the files element is looked up, so a document without that
		// element leaves the list empty rather than unchanged.
		fileInfoList.clearList();
		Element filesElement = rootElement.getChild(filesXmlElement);
		if (filesElement == null) return;
		List fileInfoElements = filesElement.getChildren(fileXmlElement);
		Element fileInfoElement;
		String source,target,type,audience;
		for (int i=0; i < fileInfoElements.size(); i++)
			{
			fileInfoElement = (Element) fileInfoElements.get(i);
			// getChildText returns null for a missing child, so FileInfo receives null for that
			// field.
			source = fileInfoElement.getChildText(sourceXmlElement);
			target = fileInfoElement.getChildText(targetXmlElement);
			type = fileInfoElement.getChildText(typeXmlElement);
			audience = fileInfoElement.getChildText(audienceXmlElement);
			fileInfoList.addFileInfo(new FileInfo(source,target,type,audience));
			}
	}
	
	public void read(TranslatorPicker translatorPicker)
	{
		Document doc = getDocument();
		Element rootElement = doc.getRootElement();
		Element translatorElement = rootElement.getChild(translatorXmlElement);
		if (translatorElement == null) return;
		// The translator is picked by the stored name, then version-checked, then given each
		// option in document order.
		Translator translator = translatorPicker.getTranslator(translatorElement.getAttributeValue(nameXmlAttribute));
		translator.checkVersion(translatorElement.getAttributeValue(versionXmlAttribute));
		List<Element> options = translatorElement.getChildren(optionXmlElement);
		String key,val;
		for (int i=0; i < options.size(); i++)
			{
			key = options.get(i).getAttributeValue(keyXmlAttribute);
			val = options.get(i).getText();
			translator.setOption(new KeyVal(key,val));
			}
	}

	public void read(HandlerPicker handlerPicker)
	{
		Document doc = getDocument();
		Element rootElement = doc.getRootElement();
		Element handlersElement = rootElement.getChild(handlersXmlElement);
		if (handlersElement == null) return;
		List handlerElements = handlersElement.getChildren(handlerXmlElement);
		Element handlerElement;
		Handler handler;
		String key,val;
		for (int i=0; i < handlerElements.size(); i++)
			{
			handlerElement = (Element)handlerElements.get(i);
			// Each handler is looked up by its name attribute and version-checked before its
			// options are applied in document order.
			handler = handlerPicker.getHandler(handlerElement.getAttributeValue(nameXmlAttribute));
			handler.checkVersion(handlerElement.getAttributeValue(versionXmlAttribute));
			List<Element> options = handlerElement.getChildren(optionXmlElement);
			for (int j=0; j < options.size(); j++)
				{
				key = options.get(j).getAttributeValue(keyXmlAttribute);
				val = options.get(j).getText();
				handler.setOption(new KeyVal(key,val));
				}
			}
		// For example, if getFileTypes returns five entries, write produces four handler elements,
		// so a config holding three or five triggers the warning. The handlers that are present
		// have already been loaded.
		if (handlerElements.size() != handlerPicker.getFileTypes().length - 1)
			{
			Message.show(Message.warning,"The number of handlers is different from the config file.\n\tWhile this probably will not cause problems, it is recommend that the config file be appropriate for the installed code.");
			}
	}

	public void setStrings(java.util.Locale locale)
	{
		super.setStrings(locale);
		rpxconfigXmlElement = getString("rpxconfigXmlElement",locale);
		Iso639XmlAttribute = getString("Iso639XmlAttribute",locale);
		Iso3166XmlAttribute = getString("Iso3166XmlAttribute",locale);
		settingsXmlElement = getString("settingsXmlElement",locale);
		versionXmlAttribute = getString("versionXmlAttribute",locale);
		optionXmlElement = getString("optionXmlElement",locale);
		keyXmlAttribute = getString("keyXmlAttribute",locale);
		filesXmlElement = getString("filesXmlElement",locale);
		fileXmlElement = getString("fileXmlElement",locale);
		sourceXmlElement = getString("sourceXmlElement",locale);
		targetXmlElement = getString("targetXmlElement",locale);
		typeXmlElement = getString("typeXmlElement",locale);
		audienceXmlElement = getString("audienceXmlElement",locale);
		translatorXmlElement = getString("translatorXmlElement",locale);
		nameXmlAttribute = getString("nameXmlAttribute",locale);
		handlersXmlElement = getString("handlersXmlElement",locale);
		handlerXmlElement = getString("handlerXmlElement",locale);
		languageXmlAttributeVal = getString("languageXmlAttributeVal",locale);
		countryXmlAttributeVal = getString("countryXmlAttributeVal",locale);
	}
	
	protected Document getDocument()
		{
		// if configFile is the default config file and it does not exist, write an empty one
		if (configFile.equals(new File(getString("defaultConfigFile"))) && !configFile.exists()) 
			{
			Message.show(Message.warning,getString("noDefaultConfigFile"));
			write(new FileInfoList(),new HandlerPicker(),new TranslatorPicker());
			}
		// The fallback document holds only the root element, so any read given it finds no section
		// and returns early.
		Document doc = new Document(new Element(rpxconfigXmlElement));
		try
			{
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = builder.build(configFile);
			Element rootElement = doc.getRootElement();
			// check if this is a rpx config file
			if (!rootElement.getName().equals(rpxconfigXmlElement))
				{
				Message.show(Message.warning,getString("invalidConfigFile"));
				doc = new Document(new Element(rpxconfigXmlElement));
				}
			}
		catch (Exception e)
			{
			Message.show(Message.error,e.getMessage());
			}
		return doc;
		}

}
