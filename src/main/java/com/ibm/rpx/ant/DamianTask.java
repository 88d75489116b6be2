/*
 * TaskTemplate subclass that only sets className to DamianTaskAction.
 */
package com.ibm.rpx.ant;

public class DamianTask extends TaskTemplate {
    public DamianTask() {
        className = "com.ibm.rpx.ant.DamianTaskAction";
    }
}
