package com.sydaren.mobile.impl;

import com.sydaren.mobile.error.exceptions.SecureChannelException;

/**
 * Secure channel utility class
 */
public class SecureChannelUtils {

    /**
     * Decrypt a secure channel response
     *
     * @param pMessage    the message
     * @param pProductKey the product key
     * @param pMessageId  the message id
     * @param pScr        the scr
     * @return the result, or a fallback string when the return code is not 0
     */
    public static String decryptResponse(String pMessage, byte[] pProductKey, byte[] pMessageId, String pScr) {
        // parseMessage throws SecureChannelException before the request is built when the message
        // does not parse.
        MessageException msgException = DigipassHelper.createTokenRequest(pProductKey, pMessageId, parseMessage(pMessage), pScr);
        int code = msgException.getReturnCode();
        // Only code 0 returns the decrypted text. Other codes are logged and return a fixed
        // fallback string instead of throwing.
        if (code == 0) {
            return msgException.getDisplayMessage();
        } else {
            Logger.log(StringStore.StringTable.get(15149) + code + StringStore.StringTable.get(15150));
            return StringStore.StringTable.get(15151);
        }
    }

    /**
     * Parse a secure channel message
     *
     * @param message the message to parse
     * @return parsed values of the message
     * @throws SecureChannelException when parsing returns a non-zero code
     */
    public static ParsedMessage parseMessage(String message) {
        SecureChannelMessage secureChannelMessage = DigipassHelper.parseDeviceInfo(message);

        int returnCode = secureChannelMessage.getReturnCode();
        if (returnCode != 0) {
            // The code is logged with its formatted description before the exception is thrown.
            Logger.log("parseSecureChannelMessage failed " + returnCode + ": " + DigipassHelper.formatCode(returnCode));
            throw new SecureChannelException(returnCode);
        }

        return secureChannelMessage.getParsedMessage();
    }
}
