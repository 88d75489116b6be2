package com.ibm.rpx.application;

import com.ibm.rpx.Main;

import org.eclipse.core.runtime.IPlatformRunnable;

/**
 * Eclipse application entry point.
 * 
 * Runs the tool's command line with the arguments passed in by Eclipse.
 */

public class Application implements IPlatformRunnable
{	
	public Object run(Object args) throws Exception
	{
		// Eclipse hands the arguments over as an Object, and they are expected to be a String
		// array.
		String[] tasks = (String[])args;

		Main.setRunningInEclipse(true);
		Main.command(tasks);
		return IPlatformRunnable.EXIT_OK;		
	}
}
