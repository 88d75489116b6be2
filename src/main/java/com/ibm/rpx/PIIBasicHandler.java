/*
 * Base for handlers that can replace the source file with the target file, controlled by a flag
 * that starts false.
 */
package com.ibm.rpx;

public abstract class PIIBasicHandler extends Handler 
{
	private boolean replaced = false;
	
	public void setReplaced (boolean replaced)
	{
		this.replaced = replaced;
	}
	
	public void replaceSourceFile (FileInfo fi)
	{
		/*
		 * The target file replaces the source file.
		 */
		if (replaced)
		{
			// The rename runs only after the source is deleted. A failed delete leaves both files
			// in place and is reported at info level.
			if (fi.sourceFile.delete ())
				fi.targetFile.renameTo (fi.sourceFile);
			else
				Message.show (Message.info, "delete " + fi.sourceFile + " error");
			
		}		
	}	
}
