package com.ibm.rpx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*******************************************************************************
 * Scans a file or directory, including zip and jar archives, for
 *  properties files and prints their paths.
 *******************************************************************************/
public class JavaProgTrans
{
	private File rootDir;
	/**
	 * Static, so the recursive scan and every instance share one list; constructing a new instance
	 * replaces it.
	 */
	public static FileInfoList fil;
	/**
	 * Gives each expanded archive its own directory, temp_NVB1, temp_NVB2 and so on, relative to
	 * the working directory.
	 */
	protected static int zipCount = 0;

	public static final String tempDirName = "temp_NVB";
	
	public static void main(String args[])
	{
		// Only args[0] is read here, although two arguments are required.
		if (args.length >= 2)
		{
			File fp = new File(args[0]);
			
			if(!fp.exists())
			{
				System.out.println("Invalid source file/directory specified");
				System.exit(1);
			}
	
			JavaProgTrans jpt = new JavaProgTrans(fp);
			jpt.translate();
		}
		else
		{
			System.out.println("You must specify a root file or directory to scan and also an html file for the output.");
			System.exit(1);
		}
		System.exit(0);
	}
	
	public JavaProgTrans(File fp)
	{
		rootDir = fp;
		fil = new FileInfoList();
	}
	
	public void translate()
	{
		FileInfo fi;

		analyze(rootDir);
		
		while((fi = fil.getFileInfo()) != null)
		{
			System.out.println(fi.sourceFile.getAbsolutePath());
		}
		
		System.out.println("\n*******************");
		System.out.println("*******************");
		System.out.println("****   DONE!   ****");
		System.out.println("*******************");
		System.out.println("*******************");
	}
	
	public void analyze(File target)
	{
		// Directories recurse, .properties files are collected, and zip or jar archives are
		// expanded and rescanned; all other files are ignored. Suffix checks are case-sensitive.
		if (target.isDirectory())/* if target is a directory, scan it's contents */
		{
			analyzeDir(target,fil);
		}
		else if (target.getName().endsWith(".properties"))
		{
			FileInfo fi = new FileInfo(target);
			fil.addFileInfo(fi);
		}
		else if ((target.getName().endsWith(".zip"))||(target.getName().endsWith(".jar")))
		{
			analyzeArchive(target);
		}
	}
	
	private void analyzeDir(File f, FileInfoList fil)
	{
		File [] fa = f.listFiles();
		// null for a directory that cannot be read, which is skipped
		if (fa == null) return;
		
		for(int i=0;i<fa.length;i++)
		{
			analyze(fa[i]);
		}
	}

	public void analyzeArchive(File f)
	{
		//We need to expand the archive and scan everything that's in there.
			zipCount++;
			File tempDir = new File(tempDirName + zipCount);

			try
			{
				// A directory left by an earlier run is emptied first, so none of its files is
				// scanned again.
				deleteDir(tempDir);
				tempDir.mkdir();
				unzipFile(f, tempDir);
			}
			catch(IOException ioe)
			{
				System.out.println("ERROR unzipping file.  " +ioe.getMessage());
			}
			
			// Runs even if unzipping failed, so anything extracted before the error is still
			// scanned; nested archives expand into further temp directories.
			analyze(tempDir);
	}

	/**********************************************************************
	* deletes the File given as a parameter and all files and directories under it  
	************************************************************************/
	static boolean deleteDir(File f) {
		// A plain delete is tried first; only if it fails, as with a non-empty directory, are the
		// contents removed and the delete retried.
		if(f.exists()) {
			if(!f.delete())
			{
				File [] fa = f.listFiles();
				for(int i = 0; i < fa.length; i++)
				{
					if(fa[i].isDirectory())
					{
						deleteDir(fa[i]);
					}
					else
					{
						fa[i].delete();
					}
				}
				
				if(!f.delete())
				{
					System.out.println("WARNING!  Directory was not properly deleted.");
					System.out.println(f.getAbsolutePath());
				}
			}
		}
		
		// only return false when things really do fail
		if(!f.exists()) {
			// A file that never existed also counts as deleted.
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A utility function for unzipping a ZipFile.
	 * 
	 * @param zipFile -- the ZipFile you want to unzip
	 * @param destDir -- the destination directory you want to extract the
	 * files to
	 * @throws IOException
	 */
	static void unzipFile(File zipFile, File destDir)
		throws IOException 
	{
		ZipFile zFile = new ZipFile(zipFile);
		Enumeration e = zFile.entries();
		// The trailing separator keeps a sibling such as "out2" from passing the prefix check for
		// "out".
		String destPath = destDir.getCanonicalPath() + File.separator;
		
		while (e.hasMoreElements()) {
		  ZipEntry entry = (ZipEntry) e.nextElement();
		  
			if (entry.isDirectory()) {
				// Create with a path relative to the destination directory
				File dir = new File(destDir.getName() + "/" + entry.getName());
				
				// skip entries that would land outside the destination directory
				if (!(dir.getCanonicalPath() + File.separator).startsWith(destPath)) {
					continue;
				}
				
				// Built from destDir's name alone, so this path equals destDir only when destDir
				// sits directly in the working directory, as the temp directories do.
				makeDir(dir);
			} else {
				// Open up a file output stream with path relative to destination directory
				File x = new File(destDir.getAbsolutePath() + "/" + entry.getName());
				
				// skip entries that would land outside the destination directory
				if (!x.getCanonicalPath().startsWith(destPath)) {
					continue;
				}
				
				// Get the input stream for the entry
				InputStream i = zFile.getInputStream(entry);
	
				// Archives may lack directory entries, so parents are created on demand.
				if(!x.getParentFile().exists())
				{
					// Create all the necessary directories for the file
					makeDir(x.getParentFile());
				}
				
				FileOutputStream o = new FileOutputStream(x);
		
				int b;
		
				// Copies one byte at a time until read returns -1 at the end of the entry.
				while ((b = i.read()) != -1) {
					o.write(b);
				}
		
				o.flush();
				o.close();
				i.close();
		    }
			
		}
		
		zFile.close();
	}
	
	/**
	 * Utility function to create a directory if it does not exist.
	 * Creates all parent directories first if necessary
	 * 
	 * @param dir -- the File to create
	 */
	public static void makeDir(File dir) 
	{
	  // Climbs toward the root until a mkdir succeeds or a null parent stops it; mkdir also fails
	  // on an existing directory, which triggers the climb harmlessly.
	  if (dir != null) 
	  {
	  	// try to make this directory
	  	if(!dir.mkdir())
	  	{
	  		// if unsuccessful, then try to create parent
	  		makeDir(dir.getParentFile());
	  		// try it again
	  		dir.mkdir();
	  	}
	  }
	}	
}
