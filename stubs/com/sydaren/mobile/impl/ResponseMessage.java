// Stand-in for the Digipass SDK's signature result (vendor code, not served): the one-time code, or
// signature, and the dynamic vector with the advanced counter.
package com.sydaren.mobile.impl;

import java.util.Arrays;

public class ResponseMessage extends ReturnCodeException {

    private String signature;
    private byte[] data;

    public ResponseMessage(int returnCode) {
        super(returnCode);
    }

    public ResponseMessage(int returnCode, Throwable cause) {
        super(returnCode, cause);
    }

    public ResponseMessage(String signature, byte[] data) {
        super(0);
        this.signature = signature;
        this.data = data;
    }

    /** Null when the generation failed. */
    public String getSignature() {
        return signature;
    }

    /** The updated dynamic vector. */
    public byte[] getData() {
        return data;
    }

    /** Wipes the dynamic vector held here and keeps [replacement] instead. */
    public void overwrite(byte[] replacement) {
        if (data != null) Arrays.fill(data, (byte) 0);
        data = replacement;
    }
}
