package com.ibm.rpx;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Base for handlers that translate a file as a whole document, such as markup: the source is
 * read in the encoding its byte order mark gives (UTF-8 without one), handed to
 * {@link #translateDocument(String)}, and the result is written to the target in the same
 * encoding.
 */
public abstract class AbstractDocumentHandler extends Handler
{
	public boolean doFile(FileInfo fileInfo)
	{
		if (!super.doFile(fileInfo))
			return false;
		try
		{
			String encoding = getBr(fileInfo.sourceFile).getBomEncoding();
			if (encoding == null)
				encoding = UTF8;
			StringBuilder document = new StringBuilder();
			Reader in = new InputStreamReader(new FileInputStream(fileInfo.sourceFile), encoding);
			try
			{
				char[] buffer = new char[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					document.append(buffer, 0, n);
			}
			finally
			{
				in.close();
			}
			Writer out = new OutputStreamWriter(new FileOutputStream(fileInfo.targetFile), encoding);
			try
			{
				out.write(translateDocument(document.toString()));
			}
			finally
			{
				out.close();
			}
			return true;
		}
		catch (Exception e)
		{
			Message.show(Message.error, e.toString());
		}
		return false;
	}

	/**
	 * Returns the translated document.
	 */
	protected abstract String translateDocument(String document) throws Exception;

	/**
	 * Tags and entities go back bare: brackets would break the markup.
	 */
	protected String insertVarVals(String in)
	{
		return insertVarVals(in, "", "");
	}
}
