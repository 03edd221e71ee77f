/*
 * Pairs an integer return code with an optional cause. It is a plain object and not a Throwable,
 * so the cause stays null under the one-argument constructor.
 */
package com.sydaren.mobile.impl;

public class ReturnCodeException {
    private Throwable cause;
    private final int returnCode;

    public ReturnCodeException(int returnCode) {
        this.returnCode = returnCode;
    }

    public Throwable getCause() {
        return this.cause;
    }

    public int getReturnCode() {
        return this.returnCode;
    }

    public ReturnCodeException(int returnCode, Throwable cause) {
        this.returnCode = returnCode;
        this.cause = cause;
    }
}
