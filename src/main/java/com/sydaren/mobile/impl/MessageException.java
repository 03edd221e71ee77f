/*
 * Exception carrying a return code through its superclass and a public, mutable message that
 * getDisplayMessage returns. Only the string constructor sets it, so the other two leave it null
 * unless assigned later.
 */
package com.sydaren.mobile.impl;

/**
 * Exception with a return code and an optional message.
 */
public class MessageException extends ReturnCodeException {
    public String message;

    public MessageException(int returnCode) {
        super(returnCode);
    }

    public MessageException(int returnCode, Throwable cause) {
        super(returnCode, cause);
    }

    public MessageException(int returnCode, String message) {
        super(returnCode);
        this.message = message;
    }

    public String getDisplayMessage() {
        return message;
    }
}
