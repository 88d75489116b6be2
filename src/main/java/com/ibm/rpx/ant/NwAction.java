/*
 * Entry point for the JVM forked by the Nw task. main reads the config path and the locale list
 * from the last two arguments, and when the JVM holds no file list it takes the earlier arguments
 * as files. With files, it writes them into tmp.rpxconfig together with the handlers and
 * translators read from the config, runs NWays on that file and then deletes it. With no files,
 * NWays runs on the given config directly.
 */
package com.ibm.rpx.ant;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.TranslatorPicker;
import com.ibm.rpx.nways.NWays;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NwAction {
	public static final String[] ways = {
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

	public static void main(String[] args) {
		NwAction n = new NwAction();

		//When TaskTemplate.files is not set in this JVM,
		//the files are taken from the arguments (all but the last two).
		if(TaskTemplate.files == null){
			System.out.println("TaskTemplate.files == null");
			List li = new ArrayList();
			for(int i=0; i<args.length-2; i++){
				System.out.println("* " + args[i]);
				li.add(args[i]);
			}
			Object[] objs = li.toArray();
			TaskTemplate.files = new String[objs.length];
			for(int i=0; i<TaskTemplate.files.length; i++){
				TaskTemplate.files[i] = (String)objs[i];
			}
		}
		// The last argument is the locale list and the one before it the config, matching the
		// order Nw adds them.
		List l = n.getWaysList(args[args.length -1]);

		File f = new File(args[args.length - 2]);
		Config con = new Config(f);

		File temp = new File("tmp.rpxconfig");
		Config cf = new Config(temp);
		HandlerPicker handlers = new HandlerPicker();
		TranslatorPicker translators = new TranslatorPicker();
		con.read();
		con.read(handlers);
		con.read(translators);

		NWays nw = new NWays();
		if(TaskTemplate.files.length > 0){
			FileInfoList list = new FileInfoList();
			for(int i = 0; i < TaskTemplate.files.length; i++)
			{
				list.addFileInfo(new FileInfo(TaskTemplate.files[i]));
			}
			cf.write(list, handlers, translators);
			try {
				nw.doIt(temp, (String[])l.toArray(new String[l.size()]));
			} finally {
				// Placed in finally so the temporary config is removed even when doIt throws.
				temp.delete();
			}
		}else{

			nw.doIt(f, (String[])l.toArray(new String[l.size()]));
		}
	}

	/**
	 * Splits on whitespace runs without checking names against any list. Trailing empty strings
	 * are dropped by split, so "fr de " gives [fr, de].
	 */
	private List getWaysList(String ways){
		List valids = new ArrayList();
		String[] tmpLocales = ways.split("\\s+");
		for(int i = 0; i < tmpLocales.length; i++){
			valids.add(tmpLocales[i]);
		}

		return valids;
	}
}
