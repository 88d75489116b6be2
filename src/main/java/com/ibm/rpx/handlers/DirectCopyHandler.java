/*
 * Copies a source file byte for byte to its target file; an IO failure is shown as an error
 * message and makes doFile return false instead of true.
 */
package com.ibm.rpx.handlers;

import com.ibm.rpx.FileInfo;
import com.ibm.rpx.Handler;
import com.ibm.rpx.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the file unchanged. The Unknown Handler hands its files here when it is set to copy them.
 */
public class DirectCopyHandler extends Handler
{
	public DirectCopyHandler()
	{
		versionNumber = "1.0";
	}

	public boolean doFile(FileInfo fileInfo)
	{
		setFileInfo(fileInfo);
		try
		{
			InputStream in = new FileInputStream(fileInfo.sourceFile);
			try
			{
				// The target is opened only after the source has opened, so a source that cannot
				// be read never leaves an empty target behind.
				OutputStream out = new FileOutputStream(fileInfo.targetFile);
				try
				{
					byte[] buffer = new byte[8192];
					int n;
					// read gives -1 at end of file, and only the n bytes just read are written.
					while ((n = in.read(buffer)) != -1)
						out.write(buffer, 0, n);
				}
				finally
				{
					out.close();
				}
			}
			finally
			{
				in.close();
			}
			return true;
		}
		catch (IOException e)
		{
			Message.show(Message.error, e.toString());
		}
		return false;
	}
}
