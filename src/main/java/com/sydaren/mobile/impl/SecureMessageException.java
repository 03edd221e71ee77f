/*
 * Return-code exception that can also carry a status, a payload and flags. The payload passes
 * through q.c both when the four-argument constructor stores it and when getPayload reads it,
 * while setPayload stores its argument directly.
 */
package com.sydaren.mobile.impl;

import com.cyvevex.digipass.sdk.obfuscated.q;

public class SecureMessageException extends ReturnCodeException {
    public int status;
    public byte[] payload;
    public int flags;

    /**
     * The one- and two-argument forms leave status and flags at 0 and the payload null.
     */
    public SecureMessageException(int errorCode) {
        super(errorCode);
    }

    public SecureMessageException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    /**
     * Same as the four-argument form, with flags set to 0.
     */
    public SecureMessageException(int errorCode, int status, byte[] challenge) {
        this(errorCode, status, challenge, 0);
    }

    public SecureMessageException(int errorCode, int status, byte[] challenge, int flags) {
        super(errorCode);
        this.status = status;
        payload = q.c(challenge);
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public byte[] getPayload() {
        return q.c(payload);
    }

    public int getStatus() {
        return status;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
