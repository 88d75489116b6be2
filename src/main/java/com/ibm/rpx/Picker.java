/*
 * Base for pickers that instantiate every class in a package as a DynamicallyLoadedObject and keep
 * them in dlos, with a file name at the same index in dlosFileName. createDlos finds the classes
 * through NonVanilla when Main reports running in Eclipse, and otherwise lists the package
 * directory found on the class path. Subclasses filter each instance through verifyObject, and
 * setStrings passes one locale to every loaded object.
 */
package com.ibm.rpx;

import com.ibm.rpx.application.NonVanilla;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Picker {

	/**
	 * dlos and dlosFileName always have equal length, and addDlo keeps their indices paired.
	 */
	protected DynamicallyLoadedObject[] dlos;

	protected String[] dlosFileName;

	public Picker() {
		dlos = new DynamicallyLoadedObject[0];
		dlosFileName = new String[0];
	}

	// Returns the file name recorded for the object with the given title, or null.
	public String getDloFileName(String title) {
		for (int i = 0; i < dlos.length; i++) {
			if (dlos[i].title.equalsIgnoreCase(title))
				return dlosFileName[i];
		}
		return null;
	}

	public void setStrings() {
		setStrings(Locale.getDefault());
	}

	public void setStrings(Locale locale) {
		for (int i = 0; i < dlos.length; i++) {
			dlos[i].setStrings(locale);
		}
	}

	/**
	 * Each addition copies both arrays into new ones one slot longer. Lookups scan the arrays in
	 * the order objects were added.
	 */
	protected void addDlo(DynamicallyLoadedObject dlo, String file) {
		DynamicallyLoadedObject[] tempDlos = new DynamicallyLoadedObject[dlos.length + 1];
		String[] tempDlosFileName = new String[dlos.length + 1];

		for (int i = 0; i < dlos.length; i++) {
			tempDlos[i] = dlos[i];
			tempDlosFileName[i] = dlosFileName[i];
		}

		tempDlos[tempDlos.length - 1] = dlo;
		tempDlosFileName[tempDlosFileName.length - 1] = file;

		dlos = tempDlos;
		dlosFileName = tempDlosFileName;
	}

	protected void createDlos(String packageName) {
		if(Main.getRunningInEclipse())
		{
			NonVanilla nv = new NonVanilla (packageName);
			Enumeration eles = nv.getClassList ();
			// Keeps the part from com/ibm/rpx/ up to .class. For example,
			// ".../bin/com/ibm/rpx/handlers/X.class" becomes "com.ibm.rpx.handlers.X" once the
			// slashes turn into dots.
			Pattern p = Pattern.compile ("\\A.+(com/ibm/rpx/.+)\\.class\\Z");
			
			while (eles.hasMoreElements ())
			{
				Matcher m = p.matcher (eles.nextElement ().toString ());
				
				if (m.find ())
				{
					String element = m.group(1).replaceAll ("/", ".");

					try
					{
						Object o = nv.loadObject (element);
						
						if (verifyObject (o))
							addDlo ((DynamicallyLoadedObject) o, element);
					}
					catch (IllegalAccessException iae)
					{
						Message.show (Message.error, iae.toString ());
					}
					catch (InstantiationException ie)
					{
						Message.show (Message.error, ie.toString ());
					}
					catch (ClassNotFoundException ie)
					{
						Message.show (Message.error, ie.toString ());
					}
				}
			}
		}
		else
		{

			File packageDir = getPackageDirectory(packageName);
			// Requires the package directory to exist, since list returns null otherwise.
			String[] list = packageDir.list();
	
			for (int i = 0; i < list.length; i++) {
				if (list[i].endsWith(".class")) {
					// Drops the six characters of ".class", so "Foo.class" becomes "Foo".
					String className = list[i].substring(0, list[i].length() - 6);
					try {
						Class dloClass = Class.forName(packageName + "." + className);
						Object o = dloClass.newInstance();
	
						if (verifyObject(o)) {
							DynamicallyLoadedObject dlo = (DynamicallyLoadedObject) o;
							dlo.setClassDir(packageDir);
	
							String fileName = packageDir.getAbsolutePath()
							    + File.separator + className;
	
							addDlo(dlo, fileName);
						}
	
					} catch (IllegalAccessException iae) {
						Message.show(Message.error, iae.toString());
					} catch (InstantiationException ie) {
						Message.show(Message.error, ie.toString());
					} catch (ClassNotFoundException ie) {
						Message.show(Message.error, ie.toString());
					}
	
				}
			}
		}
	}

	protected boolean verifyObject(Object object) {
		// or any default verification done on object
		return true;
	}

	/**
	 * Keeps only the last package segment and appends it to the first class-path entry that has
	 * com/ibm/rpx as a directory. For example, "com.ibm.rpx.handlers" with the entry "bin" gives
	 * bin/com/ibm/rpx/handlers as an absolute path. If no entry matches, the prefix stays empty
	 * and the result is "/handlers".
	 */
	protected File getPackageDirectory(String packageName) {
		String packageRelativeLocation = packageName.substring(
						packageName.lastIndexOf('.') + 1);
		String[] classPaths = System.getProperty("java.class.path")
		    .split(System.getProperty("path.separator"));
		String com_ibm_rpx = "";

		for (int i = 0; i < classPaths.length; i++) {
			File possibleLocation = new File(classPaths[i] + "/com/ibm/rpx");

			if (possibleLocation.exists() && possibleLocation.isDirectory()) {
				com_ibm_rpx = possibleLocation.getAbsolutePath();
				break;
			}
		}

		File directory = new File(com_ibm_rpx + "/" + packageRelativeLocation);
		return directory;
	}
}
