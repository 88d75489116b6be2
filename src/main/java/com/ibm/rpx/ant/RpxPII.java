/*
 * Ant task that runs RpxPIIAction in a forked JVM. Each non-empty attribute is passed as a
 * dash-prefixed option followed by its value. With filesets, a -sourceDirAndFiles block describes
 * each fileset's files and is followed by -targetDir. A target is then required and must not be an
 * existing non-directory. A non-zero exit of the forked JVM fails the build.
 */
package com.ibm.rpx.ant;

import com.ibm.rpx.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.FileSet;

public class RpxPII extends TaskTemplate {
	
	private String target = "";

	private String config = "";
	
	//basedir of tvt map, read all map file under this dir
	private String mapDir = "";
	
	//build number
	private String build = "";
	
	private String pid = "";
	
	private String prefix = "";
	
	private String previous = "";
	
	public RpxPII(){
		super();
		className = "com.ibm.rpx.ant.RpxPIIAction";
	}

	public void setConfig(String config){
		this.config = config;
	}

	public void setTarget(String target){
		this.target = target;
	}

	public void setMapDir(String mapDir){
		this.mapDir = mapDir;
	}
	
	/**
	 * @param build the build to set
	 */
	public void setBuild(String build) {
		this.build = build;
	}
	/**
	 * @param pid the pid to set
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}
	/**
	 * @param previous the previous to set
	 */
	public void setPrevious(String previous) {
		this.previous = previous;
	}
	
	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public void execute() throws BuildException{
		Java java = (Java)getProject().createTask("java");
		java.setTaskName(getTaskName());
		java.setClassname(className);
		java.setClasspath(classpath);
		java.setFork(true);
		// Used here only for the count check below; the file arguments themselves come from
		// getSourceFilesByFileSet.
		getFileList();
		
		if(!StringUtil.isEmpty(config)){
			java.createArg().setValue("-config");
			java.createArg().setValue(config);
		}
		
		// Without filesets the target is not passed. An existing target that is not a directory
		// fails the build; a missing one is allowed.
		if( files.length > 0){
			if(!StringUtil.isEmpty(target)){
				File f = new File(target);
				// A target that does not exist yet passes this check.
				if(f.exists() && !f.isDirectory()){
					System.out.println("If you have set filesets, you must set corresponding target directory");
					throw new BuildException("error");
				}
				
				// -targetDir is always written right after the groups, which is how RpxPIIAction
				// finds where the block ends.
				java.createArg().setValue("-sourceDirAndFiles");
				String[] sourceDirAndFiles = getSourceFilesByFileSet();
				for(String sourceDirAndFile: sourceDirAndFiles)
					java.createArg().setValue(sourceDirAndFile);
				java.createArg().setValue("-targetDir");
				java.createArg().setValue(target);
				
			}else{
				System.out.println("If you have set filesets, you must set corresponding target directory");
				throw new BuildException("error");
			}
		}
		
		if(!StringUtil.isEmpty(mapDir)){
			java.createArg().setValue("-mapDir");
			java.createArg().setValue(mapDir);
		}
		
		if(!StringUtil.isEmpty(build)){
			java.createArg().setValue("-build");
			java.createArg().setValue(build);
		}
		
		if(!StringUtil.isEmpty(pid)){
			java.createArg().setValue("-pid");
			java.createArg().setValue(pid);
		}
		
		if(!StringUtil.isEmpty(prefix)){
			java.createArg().setValue("-prefix");
			java.createArg().setValue(prefix);
		}
		
		if(!StringUtil.isEmpty(previous)){
			java.createArg().setValue("-previous");
			java.createArg().setValue(previous);
		}
				
		if(java.executeJava() != 0)
			throw new BuildException("error");
	}
	
	/**
	 * For each fileset with included files, emits its absolute base dir, the file count and the
	 * relative file names. Example: /src holding a.txt and b.txt gives "/src", "2", "a.txt",
	 * "b.txt". Filesets that match nothing are left out, so no group has a count of 0.
	 */
	private String[] getSourceFilesByFileSet(){
		List strs = new ArrayList();
		for(FileSet fileSet: (Vector<FileSet>)filesets){
			DirectoryScanner directoryScanner = fileSet.getDirectoryScanner(getProject());
			String[] ff = directoryScanner.getIncludedFiles();
			if(ff.length > 0){
				strs.add(directoryScanner.getBasedir().getAbsolutePath());
				strs.add(String.valueOf(ff.length));
				for(String f: ff)
					strs.add(f);
			}
		}
		return (String[])strs.toArray(new String[strs.size()]);
	}
}
