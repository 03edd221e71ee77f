// Stand-in for the Digipass SDK's secure-channel parse result (vendor code, not served): a return code and, on success, the message.
package com.sydaren.mobile.impl;

public class SecureChannelMessage extends ReturnCodeException {

    private ParsedMessage parsedMessage;

    public SecureChannelMessage(int returnCode) {
        super(returnCode);
    }

    public SecureChannelMessage(int returnCode, Throwable cause) {
        super(returnCode, cause);
    }

    public SecureChannelMessage(int returnCode, ParsedMessage parsedMessage) {
        super(returnCode);
        this.parsedMessage = parsedMessage;
    }

    public ParsedMessage getParsedMessage() {
        return parsedMessage;
    }
}
