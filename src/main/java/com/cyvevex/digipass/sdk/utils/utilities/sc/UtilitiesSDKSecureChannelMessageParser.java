package com.cyvevex.digipass.sdk.utils.utilities.sc;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKException;
import com.cyvevex.digipass.sdk.utils.utilities.internal.Util;
import com.cyvevex.digipass.sdk.utils.utilities.responses.UtilitiesSDKSecureChannelParseResponse;

import strings.aa;

/**
 * Parses a secure channel message and extract all its fields. </br>
 * Use it when there is the need to parse a secure channel message, and extract all the components of
 * the message, or if you simply want to check its validity. This class always return a not null
 * response object.
 * <p>
 * {@link UtilitiesSDKSecureChannelMessageParser} is for parsing a secure channel message.
 * 
 */
public class UtilitiesSDKSecureChannelMessageParser {

    /**
     * Decodes a part of the secure channel message body.
     * 
     * @param b
     *            the {@code byte} array to decode.
     * @param offset
     *            the {@link Integer} corresponding to the offset of the data to decode.
     * @param length
     *            the {@link Integer} corresponding to the length of data to decode.
     * @return the data decoded as {@link Integer}.
     */
    private static int readBigEndianInt(byte[] b, int offset, int length) {
        int result = 0;
        // (b[i] + 256) % 256 maps a signed byte to 0..255, and the first byte is the most
        // significant. Example: 0x10, 0x81 give 4225. With length at most 3, the result is never
        // negative.
        for (int i = offset; i < offset + length; ++i)
            result += (b[i] + 256) % 256 << ((length - i + offset - 1) * 8);
        return result;
    }

    /**
     * Encodes the serial number prefix.
     * 
     * @param code
     *            the {@link Integer} containing the serial number prefix.
     * @return the encoded serial number as {@link String}.
     */
    private static String encodeSerialPrefix(int code) {

        // Reverses the generator's base-40 packing, last character first. Example: 1683 gives
        // digits 1, 2, 3. b1 and b2 are always 0..39, but b3 can reach 40 because two bytes hold
        // up to 65535.
        int b1 = code % 40;
        code = (code - b1) / 40;
        int b2 = code % 40;
        code = (code - b2) / 40;
        int b3 = code;
        String baseStr = aa.b(19865);
        char[] chars = { baseStr.charAt(b3), baseStr.charAt(b2), baseStr.charAt(b1) };

        return String.valueOf(chars);
    }

    /**
     * Parses the body of the secure channel message.
     * 
     * @param msgBinary
     *            the {@code byte} array to parse.
     * @param message
     *            the secure channel message.
     * @throws UtilitiesSDKException
     *             thrown if the message structure is invalid.
     */
    private static void parseBody(byte[] msgBinary, UtilitiesSDKSecureChannelMessage message) throws UtilitiesSDKException {
        int minLength = 0;
        // retrieve message type
        byte messageType = message.messageType;
        // calculate min length according to message type
        if (messageType == 0) {
            // Minimum total sizes: the 15-byte prefix plus a least body of 39, 22 or 2 bytes. Any
            // other type needs no body.
            minLength = 54;
        } else if (messageType == 1) {
            minLength = 37;
        } else if (messageType == 2) {
            minLength = 17;
        } else {
            minLength = 15;
        }

        // adjust min length with tag length if necessary
        byte protectionType = message.protectionType;
        // Any non-zero type reserves room for the 8-byte tag in the length check.
        if (protectionType != 0) {
            minLength += 8;
        }
        // ensure message size is at least min length
        if (msgBinary.length < minLength) {
            throw new UtilitiesSDKException(-4215);
        }

        // extract body
        int tagLength = protectionType == 0 ? 0 : 8;
        // Here any non-zero protection type takes 8 trailing bytes as the tag. Example: 40 bytes
        // with protection 1 leave 40 - 15 - 8 = 17 body bytes.
        byte[] bodyBytes = new byte[msgBinary.length - 15 - tagLength];
        System.arraycopy(msgBinary, 15, bodyBytes, 0, bodyBytes.length);
        // The body may be empty when the minimum length is exactly 15.
        message.body = Util.bytesToHexa(bodyBytes);
    }

    /**
     * Parses the authentication tag of the secure channel message.
     * 
     * @param msgBinary
     *            the {@code byte} array to parse.
     * @param message
     *            the secure channel message.
     */
    private static void parseAuthenticationTag(byte[] msgBinary, UtilitiesSDKSecureChannelMessage message) {
        // always lasts 8 bytes from the end
        if (message.protectionType != 0) {
            // Runs after parseBody; for any non-zero type its length check guarantees that these 8
            // bytes exist.
            byte[] authenticationTag = new byte[8];
            System.arraycopy(msgBinary, msgBinary.length - 8, authenticationTag, 0, authenticationTag.length);
            message.authenticationTag = Util.bytesToHexa(authenticationTag);
        }
    }

    /**
     * Parses the header of the secure channel message.
     * 
     * @param msgBinary
     *            the {@code byte} array to parse.
     * @param message
     *            the secure channel message.
     * @throws UtilitiesSDKException
     *             thrown if the message structure is invalid.
     */
    private static void parseHeader(byte[] msgBinary, UtilitiesSDKSecureChannelMessage message) throws UtilitiesSDKException {
        // ensure message is 15 bytes length at least
        if (msgBinary.length < 15) {
            // Checked before any read: 2 header + 5 serial + 8 nonce bytes.
            throw new UtilitiesSDKException(-4215);
        }

        // extract secure channel header
        int scHeader = readBigEndianInt(msgBinary, 0, 2);

        // extract protocol version
        message.protocolVersion = (byte) ((scHeader >> 12) & 0xF);
        // extract message type and protection type
        byte messageType = (byte) ((scHeader >> 6) & 0x3F);
        message.messageType = messageType;
        message.protectionType = (byte) (scHeader & 0x3F);
        // Only protection type 1 sets encrypted; 17 also carries a tag but is not flagged.
        message.encrypted = message.protectionType == 1;

        // message type validity check
        if (messageType != 0 && messageType != 1
                && messageType != 2 && messageType != 3
                && messageType != 4) {
            // Only types 0 to 4 are accepted, though 6 bits allow up to 63.
            throw new UtilitiesSDKException(-4214);
        }

        // extract serial number prefix (2-byte)
        int snPrefixInt = readBigEndianInt(msgBinary, 2, 2);
        String snPrefix = encodeSerialPrefix(snPrefixInt);
        // Accepts only digits and uppercase letters, whatever the alphabet string contains.
        if (!snPrefix.matches("[0-9A-Z]+") || snPrefix.length() != 3) {
            throw new UtilitiesSDKException(-4214);
        }

        // extract serial number suffix (last 7 digits)

        int snSuffixInt = readBigEndianInt(msgBinary, 4, 3);
        // Three bytes can hold up to 16777215; anything above 9999999 cannot be written as 7
        // digits.
        if (snSuffixInt < 0 || snSuffixInt > 9999999) {
            throw new UtilitiesSDKException(-4214);
        }
        String snSuffix = String.valueOf(snSuffixInt);
        StringBuilder snSuffixHexa = new StringBuilder();
        // Left-pads with zeros to 7 digits. Example: 1234 gets "000".
        for (int i = 0; i < 7 - snSuffix.length(); i++) {
            snSuffixHexa.append("0");
        }
        if (!snSuffix.matches("[0-9]+") || snSuffix.length() + snSuffixHexa.length() != 7) {
            throw new UtilitiesSDKException(-4214);
        }

        // build the serial number from prefix, zero padding and suffix
        message.serialNumber = snPrefix + snSuffixHexa + snSuffix;

        // extract nonce (8 bytes)
        byte[] nonce = new byte[8];
        System.arraycopy(msgBinary, 7, nonce, 0, nonce.length);
        message.nonce = Util.bytesToHexa(nonce);
    }

    /**
     * Parses the secure channel message.
     * <p>
     * The following transformations are applied to the given message and a corresponding
     * {@link UtilitiesSDKSecureChannelMessage} object is returned:
     * </p>
     * <ul>
     * <li>The message length is checked to be at least 15 bytes</li>
     * <li><@see #parseHeader()></li>
     * <li><@see #parseBody()></li>
     * <li><@see #parseAuthenticationTag()></li>
     * </ul>
     * 
     * @param secureChannelMessage
     *            the secure channel message to be parsed.
     * @return wrapper object holding the parsed {@link UtilitiesSDKSecureChannelMessage} and the status info.
     */
    public static UtilitiesSDKSecureChannelParseResponse parseSecureChannelMessage(String secureChannelMessage) {
        UtilitiesSDKSecureChannelParseResponse utilitiesSDKSecureChannelParseResponse;
        try {
            // Same code the generator uses for a null message.
            if (secureChannelMessage == null) {
                throw new UtilitiesSDKException(-4213);
            }
            if (!Util.isHexaDecimal(secureChannelMessage)) {
                throw new UtilitiesSDKException(-4214);
            }
            UtilitiesSDKSecureChannelMessage message = new UtilitiesSDKSecureChannelMessage();
            message.rawData = secureChannelMessage;
            byte[] msgBinary = Util.hexaToBytes(secureChannelMessage);

            // Must run first: it sets the message and protection types that parseBody and
            // parseAuthenticationTag read.
            parseHeader(msgBinary, message);

            parseBody(msgBinary, message);

            parseAuthenticationTag(msgBinary, message);
            // return the parsed message
            utilitiesSDKSecureChannelParseResponse = new UtilitiesSDKSecureChannelParseResponse(0, message);
        } catch (UtilitiesSDKException utlsdke) {
            utilitiesSDKSecureChannelParseResponse = new UtilitiesSDKSecureChannelParseResponse(utlsdke.getReturnErrorCode());
        } catch (Exception ex) {
            utilitiesSDKSecureChannelParseResponse = new UtilitiesSDKSecureChannelParseResponse(-4299, ex);
        }
        // Never null; every failure is reported through the return code.
        return utilitiesSDKSecureChannelParseResponse;
    }
}
