/*
 * Base for the Ant tasks in this package. It collects nested filesets and a classpath. getFileList
 * turns the filesets into absolute file paths stored in the static files array, which subclasses
 * read after calling it. The default execute forks a JVM running className with those paths as its
 * arguments and fails the build on a non-zero exit.
 */
package com.ibm.rpx.ant;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

public abstract class TaskTemplate extends Task {

	/**
	 * Static, so one array is shared by every task in the JVM. getFileList replaces it on each
	 * call, and it stays null in a freshly forked JVM until set.
	 */
	static String[] files;
	/**The default config file name*/
	static String configFileName = "ant.rpxconfig";
	/**The task's nested filesets*/
	protected Vector filesets = new Vector();
	protected Path classpath;
	
	/**Each Task realize this class, must init this. className is the action's qualified name*/
	protected static String className;
	
	public void execute() throws BuildException {
		Java java = (Java) getProject().createTask("java");
		java.setTaskName(getTaskName());
		java.setClassname(className);
		//set classpath
		java.setClasspath(classpath);
		
		java.setFork(true);
		getFileList();
		for(int i = 0; i < files.length; i++) {
			java.createArg().setValue(files[i]);
		}
		if (java.executeJava() != 0) {
			System.out.println("Danger, Will Robinson!");
			throw new BuildException("error");
		}
	}
	
	public void setClasspath(Path classpath){
		this.classpath = classpath;
	}

	public void setClasspathRef(Reference r) {
		createClasspath().setRefid(r);
	}

	/**
	 * Creates the Path on first use and returns a new nested element, so classpath attributes,
	 * references and nested elements all add to one Path.
	 */
	public Path createClasspath() {
		if (classpath == null) {
			classpath = new Path(getProject());
		}
		return classpath.createPath();
	}
	
	/**
	 * Appends each fileset's included names, then makes only the newly added ones absolute against
	 * that fileset's base dir. Example: /a with x.txt, then /b with y.txt, gives /a/x.txt first;
	 * y.txt is then resolved from index done=1 to /b/y.txt. With no filesets the result is an
	 * empty array.
	 */
	protected String[] getFileList() {
		files = new String[0];
		//get all File names which have been set in nested fileset.
		Enumeration e = filesets.elements();
		int done = 0;
		while( e != null && e.hasMoreElements()){
			FileSet fs = (FileSet) e.nextElement();
			DirectoryScanner ds = fs.getDirectoryScanner(getProject());
			String str[] = ds.getIncludedFiles();
			String ft[] = files;
			files = new String[str.length + files.length];
			int i = 0;
			for(; i < ft.length; i++)
				files[i] = ft[i];
			for(int jj = 0;jj < str.length; jj++)
					files[i + jj] = str[jj];
			for(int jj = done; jj < files.length; jj++){
				File f = new File(ds.getBasedir().getAbsolutePath(), files[jj]);
				files[jj] = f.getAbsolutePath();
			}
			done = files.length;
		}
		return files;
	}
	
	public void addFileset(FileSet set) {
		filesets.add(set);
	}
}
