/*
 * Loads the classes of the handlers package as Handler objects through Picker.createDlos, then
 * picks one for a file by matching FileInfo.fileType against each handler's title, or by class
 * name. When the type equals the autodetect label, autodetectFileType first sets it from the
 * source file's extension. Each lookup stores its result in currentHandler, which getHandler()
 * returns later, and a lookup with no match yields a new UnknownHandler. The constructor also
 * records the instance in a per-thread slot that getHandlerPicker reads.
 */
package com.ibm.rpx;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HandlerPicker extends Picker {

	private static ThreadLocal<HandlerPicker> handlerPickerThreadLocal = new ThreadLocal<HandlerPicker>();

	public static final String autodetect = Messages.getString("Autodetect_3"); //$NON-NLS-1$

	public static final String unknown = Messages.getString("Unknown_4"); //$NON-NLS-1$

	protected Handler currentHandler;

	public HandlerPicker() {
		super();
		createDlos("com.ibm.rpx.handlers");
		// Precondition: createDlos must have loaded at least one handler, since an empty array
		// makes this index throw.
		currentHandler = (Handler) dlos[0];
		// getHandlerPicker returns only the picker most recently constructed on the calling
		// thread.
		handlerPickerThreadLocal.set(this);
	}

	public Handler getHandler(String name) {
		return getHandler(new FileInfo((File) null, (File) null, name));
	}

	public Handler getHandler(FileInfo fi) {
		Handler returnValue = new UnknownHandler();

		if (fi.fileType.equalsIgnoreCase(autodetect)) {
			autodetectFileType(fi);
		}

		// The loop never breaks, so when two handlers share a title, compared case-insensitively,
		// the last one in dlos is chosen.
		for (int i = 0; i < dlos.length; i++) {
			if (dlos[i].title.equalsIgnoreCase(fi.fileType)) {
				returnValue = (Handler) dlos[i];
			}
		}

		currentHandler = returnValue;
		return returnValue;
	}

	public Handler getHandler() {
		return currentHandler;
	}
	
	public Handler getHandlerFromClassName(String cname)
	{
		Handler returnValue = new UnknownHandler();
		
		for(int i=0;i<dlos.length;i++)
		{
			if(dlos[i].getClass().getName().equalsIgnoreCase(cname))
			{
				returnValue = (Handler) dlos[i];
			}
		}
		
		currentHandler = returnValue;
		return returnValue;
	}

	/**
	 * The extension is inserted into the regex as written and later matches overwrite earlier
	 * ones. For example, an extension of html|htm builds \.(html|htm)$, which matches "page.HTM".
	 * The type stays unknown when there is no source file.
	 */
	public void autodetectFileType(FileInfo fi) {
		fi.fileType = unknown;
		
		if(fi.sourceFile!=null)
		{
			String sourceFileName = fi.sourceFile.getName();
	
			for (int i = 0; i < dlos.length; i++) {
				String ext = ((Handler) dlos[i]).defaultExtension;
				Pattern p = Pattern.compile("\\.(" + ext + ")$",
				    Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(sourceFileName);
	
				if (m.find()) {
					fi.fileType = dlos[i].title;
				}
			}
		}
	}

	/**
	 * The result has dlos.length + 2 entries: the autodetect label first, then the handler titles
	 * in dlos order, then the unknown label last. With three handlers that gives five entries, at
	 * indices 0 to 4.
	 */
	public String[] getFileTypes() {
		String[] retString = new String[dlos.length + 2];

		int i;

		retString[0] = autodetect;
		for (i = 0; i < dlos.length; i++) {
			retString[i + 1] = dlos[i].title;
		}

		retString[i + 1] = unknown;

		return retString;
	}

	public static HandlerPicker getHandlerPicker() {
	    return handlerPickerThreadLocal.get();
    }

	/**
	 * An object that cannot be cast to Handler makes this return false, so createDlos skips it.
	 * Only classes other than the Activator class cause an error message first.
	 */
	protected boolean verifyObject(Object object) {
		try {
			Handler h = (Handler) object;
		} catch (Exception e) {
			if (object.getClass().toString().equals("class com.ibm.rpx.handlers.Activator")) //$NON-NLS-1$
				return false;
			else
				Message.show(Message.error, e.getMessage());
				return false;
		}
		return true;
	}

}
