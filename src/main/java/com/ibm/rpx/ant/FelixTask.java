/*
 * TaskTemplate subclass that only sets className to FelixTaskAction.
 */
package com.ibm.rpx.ant;

public class FelixTask extends TaskTemplate {

    public FelixTask() {
    	className = "com.ibm.rpx.ant.FelixTaskAction";
    }
}
