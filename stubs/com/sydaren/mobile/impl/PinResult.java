// Stand-in for the Digipass SDK's result of an activation or secure-channel step (vendor code, not served):
// the updated vectors, or the session data of a secure-channel exchange.
package com.sydaren.mobile.impl;

import java.util.Arrays;

public class PinResult extends ReturnCodeException {

    private byte[] staticVector;
    private byte[] dynamicVector;
    private int status;
    private byte[] sessionKey;

    public PinResult(int returnCode) {
        super(returnCode);
    }

    public PinResult(int returnCode, Throwable cause) {
        super(returnCode, cause);
    }

    public PinResult(byte[] staticVector, byte[] dynamicVector) {
        super(0);
        this.staticVector = staticVector;
        this.dynamicVector = dynamicVector;
    }

    /** A secure-channel step: its status and the serialized session. */
    public PinResult(int returnCode, int status, byte[] serializedSession, int flags) {
        super(returnCode);
        this.status = status;
        this.dynamicVector = serializedSession;
    }

    public byte[] getStaticVector() {
        return staticVector;
    }

    public byte[] getDynamicVector() {
        return dynamicVector;
    }

    public int getStatus() {
        return status;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    /** Wipes the vectors held here and keeps [replacement] instead. */
    public void overwrite(byte[] replacement) {
        if (staticVector != null) Arrays.fill(staticVector, (byte) 0);
        if (dynamicVector != null) Arrays.fill(dynamicVector, (byte) 0);
        if (sessionKey != null) Arrays.fill(sessionKey, (byte) 0);
        staticVector = replacement;
        dynamicVector = replacement;
    }
}
