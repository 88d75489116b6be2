/*
 * Logging with a selectable mode, defaulting to none, which drops messages. In debug mode each
 * message is appended to rpx_debug.log as one line and flushed through a single writer that is
 * opened on first use. Write errors are ignored. warning prints to standard output in every mode.
 */
package com.ibm.rpx.utils;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class LogUtil {
	public static enum Log {		
		debug{
			public void log(String text){
				BufferedWriter bw = null;
				bw = getLogWriter();
				if(bw != null){
					try {
						bw.write(text);
						bw.newLine();
						bw.flush();
					} catch (IOException e) {}
				}
			}
		},
		none{
			public void log(String text){				
			}
		};
		abstract public void log(String text);		
		
		public void warning(String text){
			System.out.println("[warning:]" + text);
		}
	}	
	
	private static Log log = Log.none;//default
	private static String logFileName = "rpx_debug.log";
	private static BufferedWriter bw = null;
	
	public static void setLog(Log l){
		log = l;
	}	

	public static void log(String s){
		log.log(s);
	}

	public static void warning(String s){
		log.warning(s);
	}	
	
	/**
	 * Returns null while the file cannot be opened, so debug logging writes nothing and tries to
	 * open it again on the next call.
	 */
	public static BufferedWriter getLogWriter(){
		if(bw == null){
			try {
				// Opening in append mode keeps the log from earlier runs.
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFileName, true)));
			} catch (FileNotFoundException e) {}
		}
		return bw;
	}
	
}
