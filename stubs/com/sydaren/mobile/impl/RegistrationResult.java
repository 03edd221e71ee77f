// Stand-in for the Digipass SDK's licence activation result (vendor code, not served): the new static and
// dynamic vectors and the device code the user sends back to the bank.
package com.sydaren.mobile.impl;

public class RegistrationResult extends ReturnCodeException {

    private byte[] staticVector;
    private byte[] dynamicVector;
    private String response;

    public RegistrationResult(int returnCode) {
        super(returnCode);
    }

    public RegistrationResult(int returnCode, Throwable cause) {
        super(returnCode, cause);
    }

    public RegistrationResult(byte[] staticVector, byte[] dynamicVector, String response) {
        super(0);
        this.staticVector = staticVector;
        this.dynamicVector = dynamicVector;
        this.response = response;
    }

    public byte[] getStaticVector() {
        return staticVector;
    }

    public byte[] getDynamicVector() {
        return dynamicVector;
    }

    /** The device code. */
    public String getResponse() {
        return response;
    }
}
