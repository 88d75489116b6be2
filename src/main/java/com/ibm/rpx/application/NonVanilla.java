package com.ibm.rpx.application;

import java.util.Enumeration;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 *	Helper class used to load classes and objects outside of the
 *	java/javac script that was used to launch the tool.
 *	
 *	The class searches the Eclipse bundle for classes and loads objects
 *	created from those classes.
 */

public class NonVanilla 
{

	private Bundle bundle;
	private String pluginName;
	
	public NonVanilla(String pluginName)
	{
		this.pluginName = pluginName;
	}
	
	/**
	 * loadObject uses the bundle fetched here, so this must run first; until then bundle is null.
	 */
	public Enumeration getClassList()
	{
		bundle = Platform.getBundle(pluginName);
	     // Searches recursively from the bundle root for every entry ending in .class.
	     return bundle.findEntries("/", "*" + ".class", true);			
	}
	
	public Object loadObject(String className) throws IllegalAccessException, InstantiationException, ClassNotFoundException
	{
		Class<?> cls = bundle.loadClass(className);
		return cls.newInstance();
	}
	
}
