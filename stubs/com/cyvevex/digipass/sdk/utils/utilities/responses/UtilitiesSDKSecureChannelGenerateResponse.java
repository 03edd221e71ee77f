// Stand-in for the Digipass Utilities SDK secure-channel generation result (vendor code, not served).
package com.cyvevex.digipass.sdk.utils.utilities.responses;

public class UtilitiesSDKSecureChannelGenerateResponse {

    private final int returnCode;
    private final String secureChannelMessage;
    private final Throwable cause;

    public UtilitiesSDKSecureChannelGenerateResponse(int returnCode) {
        this(returnCode, null, null);
    }

    public UtilitiesSDKSecureChannelGenerateResponse(int returnCode, String secureChannelMessage) {
        this(returnCode, secureChannelMessage, null);
    }

    public UtilitiesSDKSecureChannelGenerateResponse(int returnCode, Throwable cause) {
        this(returnCode, null, cause);
    }

    private UtilitiesSDKSecureChannelGenerateResponse(int returnCode, String secureChannelMessage, Throwable cause) {
        this.returnCode = returnCode;
        this.secureChannelMessage = secureChannelMessage;
        this.cause = cause;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getSecureChannelMessage() {
        return secureChannelMessage;
    }

    public Throwable getCause() {
        return cause;
    }
}
