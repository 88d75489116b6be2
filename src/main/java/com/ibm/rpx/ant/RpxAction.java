/*
 * Entry point for the JVM forked by the Rpx task. It reads handlers and translators from the
 * config, pairs each source file with its target and keeps only those of the requested type. The
 * kept pairs are written to tmp.rpxconfig, Main.doConfig runs on that file, and the file is then
 * deleted. With no files, the file list comes from the config instead.
 */
package com.ibm.rpx.ant;

import com.ibm.rpx.Config;
import com.ibm.rpx.FileInfo;
import com.ibm.rpx.FileInfoList;
import com.ibm.rpx.HandlerPicker;
import com.ibm.rpx.Main;
import com.ibm.rpx.TranslatorPicker;

import java.io.File;

public class RpxAction {

	public static void main(String[] args) {
		System.out.println("in RpxAction");
		for(int i = 0; i < args.length; i++){
			System.out.println(args[i]);
		}
		RpxAction run = new RpxAction();
		// Arguments are the sources, then as many targets, then the config and the file type.
		// Example: 6 arguments give count 2, with sources at 0 and 1 and targets at 2 and 3.
		int count = (args.length - 2)/2;
		String[] srcs = new String[count];
		String[] tars = new String[count];
		String config = args[args.length - 2];
		String fileType = args[args.length - 1];

		HandlerPicker handlers = new HandlerPicker();
		TranslatorPicker translators = new TranslatorPicker();
		File confile = new File(config);
		Config con = new Config(confile);
		con.read();
		con.read(handlers);
		con.read(translators);

		run.getFiles(args, srcs, tars, fileType, handlers);

		File temp = new File("tmp.rpxconfig");
		Config cf = new Config(temp);
		//get fileInfoList, and write into cf
		FileInfoList list = new FileInfoList();
		if(srcs.length > 0){
			for(int i = 0; i < srcs.length; i++){
				// Files rejected by the type filter leave null slots in both arrays.
				if(srcs[i] == null)
					continue;
				list.addFileInfo(new FileInfo(srcs[i], tars[i]));
			}
		}else{
			con.read(list);
		}
		cf.write(list, handlers, translators);
		Main.doConfig(cf);
		temp.delete();
	}

	/**
	 * For any type other than "suffix", the handler lookup is made on a new FileInfo, and the
	 * result depends on whether its fileType equals the requested type.
	 */
	private boolean filterFiles(HandlerPicker handlers, String file, String fileType){
		if("suffix".equals(fileType))
			return true;

		FileInfo fi = new FileInfo(new File(file));
		handlers.getHandler(fi);
		if(fi.fileType.equals(fileType))
			return true;

		return false;
	}

	private void getFiles(String[] args, String[] srcs, String[] tars, String fileType, HandlerPicker handlers){
		int count = (args.length - 2)/2;
		// The arrays are filled only when TaskTemplate.files is null, as it is in a freshly forked
		// JVM.
		if(TaskTemplate.files == null){
			for(int i = 0; i < count; i++){
				// keep only the files that match the requested file type
				if(filterFiles(handlers, args[i], fileType)){
					srcs[i] = args[i];
					tars[i] = args[i + count];
					System.out.println("* src:" + args[i]);
					System.out.println("* tar:" + args[i + count]);
				}
			}
		}
	}
}
