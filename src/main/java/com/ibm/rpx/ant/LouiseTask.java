/*
 * TaskTemplate subclass that only sets className to LouiseTaskAction.
 */
package com.ibm.rpx.ant;

public class LouiseTask extends TaskTemplate {
    public LouiseTask() {
        className = "com.ibm.rpx.ant.LouiseTaskAction";
    }
}
