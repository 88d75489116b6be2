/*
 * Ant task that runs a pseudo translation in a forked JVM. execute collects files from the nested
 * filesets, drops any already named for a locale, and passes the rest to NwAction together with a
 * config path and the requested locales. Filesets and config exclude each other, and with neither,
 * default.rpxconfig is passed. NwAction reads the arguments back by position: the files, then the
 * config, then the locale list last. Locales are checked against validways before the fork, and a
 * non-zero exit of the forked JVM fails the build.
 */
package com.ibm.rpx.ant;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Java;

public class Nw extends TaskTemplate {
	/**
	 * Whitespace-separated locale list from the ways attribute; execute replaces it with only the
	 * recognised entries.
	 */
	private String ways = null;
	//default config file location..
	private String config = "\"\"";
	/**
	 * A list of all supported translation locales
	 */
	public static final String[] validways = {
		"ar",
		"pt_BR",
		"ca",
		"hr",
		"cs",
		"da",
		"nl",
		"fi",
		"fr",
		"de",
		"el",
		"he",
		"iw",
		"hu",
		"it",
		"ja",
		"ko",
		"no",
		"pl",
		"pt",
		"ro",
		"ru",
		"zh",
		"zh_CN",
		"sk",
		"sl",
		"es",
		"sv",
		"th",
		"zh_TW",
		"zh_HK",
		"tr",
		"uk",
		"zz_ZZ"
	};

	/**
	 * Each entry is a validways entry with a leading underscore; filterFileName matches these
	 * against a file name with its extension removed.
	 */
	public static final String[] abbr = {
		"_ar",
		"_pt_BR",
		"_ca",
		"_hr",
		"_cs",
		"_da",
		"_nl",
		"_fi",
		"_fr",
		"_de",
		"_el",
		"_he",
		"_iw",
		"_hu",
		"_it",
		"_ja",
		"_ko",
		"_no",
		"_pl",
		"_pt",
		"_ro",
		"_ru",
		"_zh",
		"_zh_CN",
		"_sk",
		"_sl",
		"_es",
		"_sv",
		"_th",
		"_zh_TW",
		"_zh_HK",
		"_tr",
		"_uk",
		"_zz_ZZ"
	};

	public Nw() {
		super();
		className = "com.ibm.rpx.ant.NwAction";
	}

	/**
	 * @param ways
	 */
	public void setWays(String ways) {
		this.ways = ways;
	}

	/**
	 * @param config
	 */
	public void setConfig(String config) {
		// An empty attribute is ignored, so config keeps its default of two quote characters,
		// which execute treats as no config given.
		if(!"".equals(config))
			this.config = config;
	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.Task#execute()
	 */
	public void execute() throws BuildException {
		Java java = (Java) getProject().createTask("java");
		java.setTaskName(getTaskName());
		java.setClassname(className);
		//set classpath
		java.setClasspath(classpath);
		
		java.setFork(true);
		// Fills the shared TaskTemplate.files with absolute paths, giving an empty array when
		// there are no filesets, so the loop and the length check below can read it.
		getFileList();
		System.out.println("Do a pseudo translation with the locale of :" + ways);
		for(int i = 0; i < files.length; i++) {
			if(filterFileName(files[i]))
				java.createArg().setValue(files[i]);
		}

		// A config file and filesets exclude each other. When neither is given, NwAction is told
		// to use default.rpxconfig. Each check that fails fails the build.
		if(config != null && !"\"\"".equals(config)){
			// The test counts every fileset file, including those filterFileName dropped, so a
			// config plus any non-empty fileset fails even if no file argument was added.
			if(files.length > 0){
				System.out.println("When you have setted filesets, you needn't set config");
				throw new BuildException("error");
			}

			File con = new File(config);
			if(!con.exists()){
				System.out.println("The specified config doesn't exist");
				throw new BuildException("error");
			}
			if(!config.endsWith("rpxconfig")){
				System.out.println("The config file is not a rpx config file!");
				throw new BuildException("error");
			}
			// The suffix test above uses the value as given, but the forked action receives the
			// absolute path.
			config = con.getAbsolutePath();
			java.createArg().setValue(config);
		}else{
			java.createArg().setValue("default.rpxconfig");
		}

		// ways must be set. A missing or empty value, or a list with no known locale, fails the
		// build before the JVM is forked.
		if(ways != null && ways.length() > 0){
			List valid = getValidWays(ways);
			if(valid.size() > 0){
				// Example: "fr xx de" keeps fr and de and becomes "fr de " with a trailing space,
				// which NwAction's whitespace split drops.
				ways = recreateValidWays(valid);
				System.out.println("valid locale:" + ways);
				java.createArg().setValue(ways);
			}else{
				System.out.println("You didn't set a valid locale");
				throw new BuildException("error");
			}
		}else{
			System.out.println("Please set locale in way Attribute");
			throw new BuildException("error");
		}

		if (java.executeJava() != 0) {
			System.out.println("Danger, Will Robinson!");
			throw new BuildException("error");
		}
	}

	/**
	 * Splits on runs of whitespace and keeps each token that equals a validways entry, in input
	 * order. Duplicates stay, and unknown tokens are dropped, including the empty first token
	 * produced by leading spaces.
	 */
	protected List<String> getValidWays(String ways){
		List valids = new ArrayList();
		String[] tmpLocales = ways.split("\\s+");
		for(int i = 0; i < tmpLocales.length; i++){
			for(int j = 0; j < validways.length; j++){
				if(tmpLocales[i].equals(validways[j])){
					valids.add(tmpLocales[i]);
					break;
				}
			}
		}
		return valids;
	}

	/**
	 * Appends a space after each locale, so an empty list gives "" and [fr, de] gives "fr de ".
	 */
	protected String recreateValidWays(List<String> locs){
		StringBuffer sb = new StringBuffer();
		Iterator<String> ite = locs.iterator();
		while(ite.hasNext()){
			sb.append(ite.next());
			sb.append(" ");
		}
		return sb.toString();
	}

	/**
	 * Returns false for a file to be skipped. Example: /src/page_fr.html is cut to /src/page_fr,
	 * which ends with _fr, so it is skipped; /src/de/page.html is skipped because its parent
	 * folder is named de; /src/page.html is kept.
	 */
	protected boolean filterFileName(String src){
		//filter files like htm_zh.html
		String temp = src.lastIndexOf(".") < 0 ? src : src.substring(0, src.lastIndexOf("."));

		for(int j = 0; j < abbr.length; j++){
			if(temp.endsWith(abbr[j]))
				return false;
		}

		//filter files whose parent directory is named after a locale
		File file = new File(src);
		String tempPath = file.getParent();
		// Keeps the text after the last platform separator, which is the parent folder's own name.
		tempPath = tempPath.substring(tempPath.lastIndexOf(System.getProperty("file.separator")) + 1);
		for(int i = 0; i < validways.length; i++){
			if(tempPath != null && !"".equals(tempPath) && tempPath.equals(validways[i]))
				return false;
		}

		return true;
	}
}
