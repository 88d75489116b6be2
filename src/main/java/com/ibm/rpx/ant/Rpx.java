/*
 * Ant task that runs RpxAction in a forked JVM over the files of its nested filesets. execute
 * passes every file's absolute path, then one target path per file in the same order, then the
 * config path and finally the file type; RpxAction splits the arguments by these positions. Each
 * target path mirrors the file's location under its fileset base directory inside the target
 * directory, and the target's parent directories are created before the fork. Filesets require a
 * target, and a file type requires both filesets and a target.
 */
package com.ibm.rpx.ant;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.FileSet;

public class Rpx extends TaskTemplate {

	private String target = "";
	
	private String config = "";

	private String fileType = "";

	public Rpx() {
		super();
		className = "com.ibm.rpx.ant.RpxAction";
	}

	public void setConfig(String config){
		this.config = config;
	}

	public void setTarget(String target){
		this.target = target;
	}
	
	public void setFileType(String type){
		this.fileType = type;
	}
	
	/* (non-Javadoc)
	 * @see org.apache.tools.ant.Task#execute()
	 */
	public void execute() throws BuildException {
		System.out.println("output classpath:");
		String clsPath = System.getProperty("java.class.path");
		String[] result = clsPath.split(System.getProperty("path.separator"));
		for(int i = 0; i < result.length; i++)
			System.out.println(result[i]);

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
		
		//check for a target directory
		if(files != null && files.length > 0 && (target == null || "".equals(target.trim())) ){
			System.out.println("If you have set filesets, you must set corresponding target directory");
			throw new BuildException("error");
		}
		
		// Null when there are no filesets; files is then empty, so setTargetFiles loops zero times
		// and never reads the list.
		List baseDirs = getSourceDirPath(filesets);
		String[] targetFiles = new String[files.length];
		setTargetFiles(target,targetFiles,baseDirs);
		for(String targetStr: targetFiles){
			java.createArg().setValue(targetStr);
			
		}
		
				
		// Falls back to default.rpxconfig when no config attribute is given.
		if(config != null && !"".equals(config.trim())){
			java.createArg().setValue(config);
		}else{
			java.createArg().setValue("default.rpxconfig");
		}

		if(fileType != null && !"".equals(fileType.trim())){
			if(files == null || files.length <= 0 || target == null
					|| "".equals(target.trim())){
				System.out.println("You must set filesets and target attribute before specifying a file type");
				throw new BuildException("error");
			}
			java.createArg().setValue(fileType);
		} else{
			// "suffix" makes RpxAction keep every file without a type check.
			java.createArg().setValue("suffix");
		}



		if (java.executeJava() != 0) {
			System.out.println("Danger, Will Robinson!");
			throw new BuildException("error");
		}
	}
	
	/**
	 * For each file, finds the first base dir that prefixes it and replaces that prefix with
	 * target plus a separator. Example: base /src/, file /src/a/b.html and target /out give
	 * /out/a/b.html, and /out/a is created. A file that no base prefixes leaves its entry null.
	 */
	private void setTargetFiles(String target, String[] targetFiles, List sourceDirPath){
		String separator = System.getProperty("file.separator");
		for(int i = 0; i < files.length; i++){
			String file = files[i];
			String targetTmp = null;
			for(int j=0; j < sourceDirPath.size(); j++){
				String base = (String)sourceDirPath.get(j);
				// For paths that begin with "/", backslashes are turned into forward slashes
				// before the prefix test.
				if(base.startsWith("/"))
					base = base.replaceAll("\\\\", "/");
				
				if(file.startsWith(base)){
					targetTmp = target + separator
						+ file.substring(base.length());
					mkDirs(targetTmp);
					break;
				}
			}
			targetFiles[i] = targetTmp;
		}
	}
	
	/**
	 * Each base dir is absolute and ends in a separator, so the prefix cut in setTargetFiles
	 * leaves a relative path with no leading separator.
	 */
	private List getSourceDirPath(Vector filesets){
		if(filesets.size() == 0)
			return null;

		Enumeration enumer = filesets.elements();
		List sourceDirs = new ArrayList();
		while(enumer.hasMoreElements()){
			FileSet set = (FileSet)enumer.nextElement();
			File baseDir = set.getDir(getProject());
			String path = baseDir.getAbsolutePath();
			if(path.endsWith("\\") || path.endsWith("/"))
				sourceDirs.add(baseDir.getAbsolutePath());
			else
				sourceDirs.add(baseDir.getAbsolutePath()
						+ System.getProperty("file.separator"));
		}

		return sourceDirs;
	}
	
	/**
	 * Creates only the parent directories of the target file; the file itself is not created.
	 */
	private void mkDirs(String filepath){
		File f = new File(filepath);
		f = f.getParentFile();
		if(!f.exists())
			f.mkdirs();
	}
}
