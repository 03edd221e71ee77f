// Stand-in for the Digipass Utilities SDK exception (vendor code, not served): carries the SDK return code.
package com.cyvevex.digipass.sdk.utils.utilities;

public class UtilitiesSDKException extends Exception {

    private final int returnErrorCode;

    public UtilitiesSDKException(int returnErrorCode) {
        this(returnErrorCode, null);
    }

    public UtilitiesSDKException(int returnErrorCode, Throwable cause) {
        super("Utilities SDK error " + returnErrorCode, cause);
        this.returnErrorCode = returnErrorCode;
    }

    public int getReturnErrorCode() {
        return returnErrorCode;
    }
}
