// Stand-in for the Digipass SDK's properties of an activation (vendor code, not served): its status
// (0 licence only, 1 activated, 2 locked), flags, serial number and OTP counter.
package com.sydaren.mobile.impl;

public class StorageResponse extends ReturnCodeException {

    public int counter;
    private byte status;
    private byte flags;
    private String serialNumber;

    public StorageResponse(int returnCode) {
        super(returnCode);
    }

    public StorageResponse(byte status, byte flags, String serialNumber, int counter) {
        super(0);
        this.status = status;
        this.flags = flags;
        this.serialNumber = serialNumber;
        this.counter = counter;
    }

    public byte getStatus() {
        return status;
    }

    public byte getFlags() {
        return flags;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
