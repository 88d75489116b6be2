/*
 * TaskTemplate subclass that only sets className to JackieClassAction.
 */
package com.ibm.rpx.ant;

public class JackieClass extends TaskTemplate {

    public JackieClass() {
        className = "com.ibm.rpx.ant.JackieClassAction";
    }
}
