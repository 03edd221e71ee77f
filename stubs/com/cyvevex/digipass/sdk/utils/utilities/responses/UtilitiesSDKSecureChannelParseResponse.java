// Stand-in for the Digipass Utilities SDK secure-channel parse result (vendor code, not served).
package com.cyvevex.digipass.sdk.utils.utilities.responses;

import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessage;

public class UtilitiesSDKSecureChannelParseResponse {

    private final int returnCode;
    private final UtilitiesSDKSecureChannelMessage message;
    private final Throwable cause;

    public UtilitiesSDKSecureChannelParseResponse(int returnCode) {
        this(returnCode, null, null);
    }

    public UtilitiesSDKSecureChannelParseResponse(int returnCode, UtilitiesSDKSecureChannelMessage message) {
        this(returnCode, message, null);
    }

    public UtilitiesSDKSecureChannelParseResponse(int returnCode, Throwable cause) {
        this(returnCode, null, cause);
    }

    private UtilitiesSDKSecureChannelParseResponse(int returnCode, UtilitiesSDKSecureChannelMessage message,
                                                   Throwable cause) {
        this.returnCode = returnCode;
        this.message = message;
        this.cause = cause;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public UtilitiesSDKSecureChannelMessage getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
