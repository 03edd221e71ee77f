// Stand-in for the Digipass secure-messaging SDK exception (vendor code, not served): carries the SDK return code.
package com.cyvevex.message.exception;

public class SecureMessagingSDKException extends Exception {

    private final int errorCode;

    public SecureMessagingSDKException(int errorCode) {
        this(errorCode, null);
    }

    public SecureMessagingSDKException(int errorCode, Throwable cause) {
        super("Secure messaging error " + errorCode, cause);
        this.errorCode = errorCode;
    }

    /** The SDK return code. */
    public int a() {
        return errorCode;
    }
}
