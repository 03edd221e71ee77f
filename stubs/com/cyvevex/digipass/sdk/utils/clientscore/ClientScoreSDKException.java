// Stand-in for the Digipass client score SDK exception (vendor code, not served): carries the SDK error code.
package com.cyvevex.digipass.sdk.utils.clientscore;

public class ClientScoreSDKException extends Exception {

    private final int errorCode;

    public ClientScoreSDKException(int errorCode) {
        this(errorCode, null);
    }

    public ClientScoreSDKException(int errorCode, Throwable cause) {
        super("Client score error " + errorCode, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
