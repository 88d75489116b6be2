package com.ibm.rpx;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
  *
  *	This class contains data and utility methods that are shared by all objects that are loaded
  *	into rpx dynamically, such as the {@link com.ibm.rpx.Handler Handlers}. Its strings are looked
  *	up in resource bundles named after the class of the object or one of its superclasses.
  *
**/
public abstract class DynamicallyLoadedObject
{
		/**
		  *
		  *	Represents what should be considered boolean true in strings where boolean values are
		  *	written or read. Initialized by {@link #setStrings()}.
		  *
		**/
		protected String bTrue;
		/**
		  *
		  *	Represents that which should be considered boolean false in strings where boolean values are
		  *	written or read. Initialized by {@link #setStrings()}.
		  *
		**/
		protected String bFalse;
		/**
		  *
		  *	Default boolean value. The value used when the string that is being interpreted as a boolean
		  *	value is neither the literal text represented by {@link #bTrue} nor that represented by 
		  *	{@link #bFalse}.
		  *
		**/
		protected static boolean defaultBool = true;
		/**
		  *
		  *	An empty string.
		  *
		**/
		protected final static String emptyString = "";
		/**
		  *
		  *	Resource bundle key that returns the name of the object, used for user interface
		  *	purposes such as messages displayed on-screen.
		  *
		**/
		protected final static String titleKey = "title";
		/**
		  *
		  *	Resource bundle key that returns a description of the object, used for documentation
		  *	and user interface purposes.
		  *
		**/
		protected final static String descriptionKey = "description";
		/**
		  *
		  *	Resource bundle key that returns the object's version designation.
		  *	See {@link #checkVersion(String)}.
		  *
		**/
		protected final static String versionNumberKey = "version";
		/**
		  *
		  *	The name of the object, used for user interface purposes such as messages displayed
		  *	on-screen. Read from the resource bundle key {@link #titleKey}.
		  *
		**/
		public String title;
		/**
		  *
		  *	A description of the object, used for documentation and user interface purposes.
		  *	Read from the resource bundle key {@link #descriptionKey}. If the object's own bundle
		  *	does not contain this key, the bundles of its superclasses are searched; if none has it,
		  *	the key enclosed in exclamation marks is used.
		**/
		public String description;
		/**
		  *
		  *	The object's version designation. See {@link #checkVersion} for more
		  *	information about use of version.
		  *
		**/
		public String versionNumber;
		/**
		  *
		  * The name of the resource bundle for the object. By default, it's the class name of
		  *	the object.
		  *
		**/
		protected String resourceBundleName;
		/**
		  *
		  *	The directory of the object's class, set by {@link #setClassDir(File)}.
		  *
		**/
		protected File classDir;
		/**
		  *
		  *	Calls {@link #setStrings()} when an object is instantiated.
		**/
		public DynamicallyLoadedObject()
		{
				// Set before setStrings runs, so the name is in place for any lookup made during
				// construction.
				this.resourceBundleName = getClass().getName();
				// This runs setStrings, including any subclass override, before the subclass's
				// field initializers and constructor body. A subclass field that has an
				// initializer and is set here gets overwritten afterwards.
				setStrings();
		}
		/**
		  *
		  *	Returns an array containing one {@link com.ibm.rpx.KeyVal KeyVal} for each
		  *	user-configurable option of the object. The default implementation has no options.
		  *	<p>
		  *	Implementations overriding this method should also
		  *	override {@link #setOption(String,String)}.
		  *
		**/
		public KeyVal[] getOptions()
		{
				return new KeyVal[0];
		}
		/**
		  *
		  *	Sets the option desired. The default implementation only prints the key and value.
		  *
		**/
		public void setOption(String key, String val)
		{
				System.out.println(key + "\t:\t" + val);
		}
		/**
		  *
		  *	Calls {@link #setOption(String,String)} with the appropriate arguments.
		**/
		public void setOption(KeyVal kv)
		{
				setOption(kv.getKey(), kv.getValue());
		}
		/**
		  *
		  *	Checks whether the given version number matches the version number of this object.
		  *	If there is no match, calls
		  *	{@link #versionConflict(String,String,String) versionConflict}.
		**/
		public void checkVersion(String loadedObjectsVersionNumber)
		{
				// A null argument throws NullPointerException. The comparison ignores case, so
				// "1.2a" matches "1.2A". A null versionNumber never matches, so it always reports
				// a conflict.
				if (!loadedObjectsVersionNumber.equalsIgnoreCase(this.versionNumber))
						versionConflict(this.title, loadedObjectsVersionNumber, this.versionNumber);
		}
		/**
		  *
		  *	Reports that an option key was not found.
		**/
		protected void keyNotFound(String key, String val)
		{
				keyNotFound(new KeyVal(key, val));
		}
		/**
		  *
		  *	Reports that a key was not found when an object is setting its options, either because
		  *	the key is empty or because the object does not know it.
		  *
		**/
		protected void keyNotFound(KeyVal kv)
		{
				if (kv.getKey().equalsIgnoreCase(""))
				{
						Object[] temp2 = {kv};
						Message.show(Message.warning, MessageFormat.format(getString("noKeyId"), temp2));
				}
				else
				{
						Object[] temp1 = {kv};
						Message.show(Message.warning,	this.getString("title") + ": " + 
								MessageFormat.format(getString("invalidKey"), temp1));
				}
		}
		/**
		  *
		  *	Issues a message that a key cannot be assigned since the value cannot be changed.
		**/
		protected void constantKeyVal(String keyPart, String constantVal)
		{
				constantKeyVal(new KeyVal(keyPart, constantVal));
		}

		protected void constantKeyVal(KeyVal kv)
		{
				Object[] temp1 = {kv};
				Message.show(Message.warning, MessageFormat.format(getString("constantKeyVal"), temp1));
		}
		/**
		  *
		  *	Reports a version mismatch found by
		  *	{@link #checkVersion(String) checkVersion}.
		  *
		**/
		protected void versionConflict(String title, String actualVersion, String expectedVersion)
		{
				Object[] temp1 = {title, actualVersion, expectedVersion};
				Message.show(Message.warning, MessageFormat.format(getString("versionConflict"), temp1));
		}
		/**
		  *
		  *	Sets {@link #classDir}.
		**/
		public void setClassDir(File classDir)
		{		
				this.classDir = classDir;
		}
		/**
		  *
		  * Looks up a string from the object's {@link java.util.ResourceBundle resource bundle}, using the default Locale
		  * of the JVM.
		  *
		**/
		public String getString(String key)
		{
				return getString(key, Locale.getDefault(), this.resourceBundleName);
		}
		/**
		  *
		  * Looks up a string from the object's {@link java.util.ResourceBundle resource bundle}, using a provided locale.
		  *
		**/
		public String getString(String key, Locale locale)
		{
				return getString(key, locale, this.resourceBundleName);
		}
		/**
		  *
		  * Looks up a string using the default Locale of the JVM.
		  *
		**/
		public String getString(String key, String resourceBundleName)
		{
				return getString(key, Locale.getDefault(), resourceBundleName);
		}
		/**
		  *
		  * Looks up a string using the given locale. The lookup always starts at the bundle named
		  * after the object's class; the bundle name argument is not used.
		  *
		**/
		public String getString(String key, Locale locale, String resourceBundleName)
		{
				return recursiveGetString(key, locale, getClass(), 1);
		}
		/**
		  *
		  * Looks up the key in the resource bundle named after <code>currentClass</code>; if that fails,
		  * tries the bundle of its superclass, and so on. Returns the key enclosed in exclamation marks
		  * once <code>java.lang.Object</code> is reached.
		  *
		**/
		protected String recursiveGetString(String key, Locale locale, Class currentClass, int iterationDepth)
		{
				String attemptedResourceBundle = currentClass.getName();
				Object dummyObject = new Object();
				Class dummyClass = dummyObject.getClass();
				String attemptedDummyResourceBundle = dummyClass.getName();
				// Every class chain ends at java.lang.Object, so the search stops there after each
				// superclass bundle has been tried once. For a Handler subclass Foo looking up
				// "title", the bundles tried are Foo, com.ibm.rpx.Handler and
				// com.ibm.rpx.DynamicallyLoadedObject, and then "!title!" is returned.
				if (attemptedResourceBundle.equalsIgnoreCase(attemptedDummyResourceBundle))
						return '!' + key + '!';
				try
				{
				// The class's own loader is used, so a bundle that sits next to a dynamically
				// loaded class is found. A missing bundle and a missing key both throw, and both
				// move the search on to the superclass.
				return ResourceBundle.getBundle(attemptedResourceBundle, locale, currentClass.getClassLoader()).getString(key);
				}
				catch(Exception q)
				{
				return recursiveGetString(key, locale, currentClass.getSuperclass(), ++iterationDepth);
				}
		}
		/**
		  *
		  * Sets the object's attributes from its resource bundle in the default locale.
		  * <br>Subclasses overriding {@link #setStrings(Locale)} should call
		  * <blockquote><code>super.setStrings(locale)</code></blockquote>
		  * first.
		  *
		**/
		public void setStrings()
		{
				setStrings(Locale.getDefault());
		}
		/**
		  *
		  * Sets attributes according to the values returned by getString() from the resource bundle in
		  * a given locale. See
		  * {@link #setStrings()}.
		  *
		**/
		public void setStrings(Locale locale)
		{
				// Each value falls back through the superclass bundles. A key found nowhere leaves
				// the field as the key in exclamation marks, e.g. "!bTrue!".
				this.title = getString("title", locale);
				this.description = getString("description", locale);
				bTrue = getString("bTrue", locale);
				bFalse = getString("bFalse", locale);
		}
		/**
		  *
		  *	Returns the value of the specified boolean string.
		  *	<br>Note that {@link #bTrue} and {@link #bFalse} have to be set up before using this method.
		  *
		**/
		public boolean string2Bool(String boolString)
		{
				// A null argument throws NullPointerException. Matching ignores case. Any other
				// text shows a warning and returns defaultBool, which is static and so shared by
				// all instances.
				if (boolString.equalsIgnoreCase(bTrue))
						return true;
				else if (boolString.equalsIgnoreCase(bFalse))
						return false;
				else
				{
						Object[] temp = {boolString, bool2String(defaultBool)};
						Message.show(Message.warning, MessageFormat.format(getString("unknownBoolean"), temp));
						return defaultBool;
				}
		}
		/**
		  *
		  *	Returns {@link #bTrue} or {@link #bFalse}, depending on the boolean parameter.
		  *	<br>Note that {@link #bTrue} and {@link #bFalse} have to be set up before using this method.
		  *
		**/
		public String bool2String(boolean bool)
		{
				return bool ? bTrue : bFalse;
		}
		/**
		  *
		  *	Returns the <code>String</code> representation of the <code>int</code> value argument.
		  *
		**/
		public static String int2String(int integer)
		{
				// Example: -5 gives "-5".
				return (new Integer(integer)).toString();
		}
		/**
		  *
		  *	Returns the <code>int</code> represented by the <code>String</code> argument.
		  *
		**/
		public static int string2Int(String integerString)
		{
				// Example: "042" gives 42. A sign is accepted. Null, blanks or values outside the
				// int range throw NumberFormatException.
				return (new Integer(integerString)).intValue();
		}
		/**
		  *
		  *	Alters the <code>String</code> such that it can be used as regular expression without
		  *	losing any information about the <code>String</code> at least. Only a set of special
		  *	characters is taken care of.
		  *
		**/
		public static String string2RegEx(String s)
		{
				String returnString = "";
				char c[] = s.toCharArray();
				for (int i = 0; i < c.length; ++i)
				{
						String d = Character.toString(c[i]);
						// Each listed character gets one backslash in front of it, e.g. "a.b$"
						// becomes "a\.b\$". Because both \ and $ are escaped, the result also
						// works as a Matcher replacement string, where it yields the original text
						// again.
						if (d.equalsIgnoreCase("{"))
								returnString += "\\";
						if (d.equalsIgnoreCase("["))
								returnString += "\\";
						if (d.equalsIgnoreCase("$"))
								returnString += "\\";
						if (d.equalsIgnoreCase("."))
								returnString += "\\";
						if (d.equalsIgnoreCase("\\"))
								returnString += "\\";
						if (d.equalsIgnoreCase("("))
								returnString += "\\";
						if (d.equalsIgnoreCase(")"))
								returnString += "\\";
						if (d.equalsIgnoreCase("*"))
								returnString += "\\";
						if (d.equalsIgnoreCase("+"))
								returnString += "\\";
						if (d.equalsIgnoreCase("?"))
								returnString += "\\";
						if (d.equalsIgnoreCase("|"))
								returnString += "\\";
						if (d.equalsIgnoreCase("^"))
								returnString += "\\";
						returnString += d;
				}
				return returnString;
		}
}
