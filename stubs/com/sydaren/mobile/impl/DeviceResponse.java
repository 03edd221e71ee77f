// Stand-in for the Digipass SDK's PIN check result (vendor code, not served): status 1 while tries are left,
// 2 once the PIN is locked; the dynamic vector carries the updated failure count.
package com.sydaren.mobile.impl;

public class DeviceResponse extends ReturnCodeException {

    public final int status;
    /** Wrong PIN entries before this one since the last right one. */
    public final int attemptsLeft;
    private byte[] dynamicVector;

    public DeviceResponse(int returnCode) {
        this(returnCode, 0, 0, null);
    }

    public DeviceResponse(int returnCode, int status, int attemptsLeft, byte[] dynamicVector) {
        super(returnCode);
        this.status = status;
        this.attemptsLeft = attemptsLeft;
        this.dynamicVector = dynamicVector;
    }

    public byte[] getDynamicVector() {
        return dynamicVector;
    }

    public byte[] getPayload() {
        return dynamicVector;
    }

    public void setPayload(byte[] payload) {
        if (dynamicVector != null) java.util.Arrays.fill(dynamicVector, (byte) 0);
        dynamicVector = payload;
    }
}
