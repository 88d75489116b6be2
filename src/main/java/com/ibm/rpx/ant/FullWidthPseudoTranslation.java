/*
 * Ant task that forks a JVM running FullWidthPseudoTranslationAction, passing each collected file
 * as an argument.
 */
package com.ibm.rpx.ant;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Java;

public class FullWidthPseudoTranslation extends TaskTemplate 
{
    public FullWidthPseudoTranslation ()
    {
	className = "com.ibm.rpx.ant.FullWidthPseudoTranslationAction";
    }


	@Override
	public void execute() throws BuildException
    {
        Java java = (Java)getProject().createTask("java");
        java.setTaskName(getTaskName());

        java.setClassname(className);
        java.setClasspath(classpath);
        java.setFork(true);

        // getFileList has to run before the loop, which reads files.
        getFileList();

        for (int i = 0; i < files.length; i++) {
            java.createArg().setValue(files[i]);
        }

        // A nonzero exit is only printed, and the build carries on.
        int result = java.executeJava();
        if (result != 0) {
            System.out.println("Java task execution failed.");
        }
    }
}
