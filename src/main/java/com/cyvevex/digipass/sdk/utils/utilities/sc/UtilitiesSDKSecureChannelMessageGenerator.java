package com.cyvevex.digipass.sdk.utils.utilities.sc;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKException;
import com.cyvevex.digipass.sdk.utils.utilities.internal.Util;
import com.cyvevex.digipass.sdk.utils.utilities.responses.UtilitiesSDKSecureChannelGenerateResponse;

import strings.aa;

/**
 * This class allows to generate a secure channel message with the specified parameters. </br>
 * Use it when there is the need to generate a message, with one of the specified blocks of data. This
 * class always return a not null response object.
 * 
 */
public class UtilitiesSDKSecureChannelMessageGenerator {

    /**
     * Appends the text version of the secure channel header to the end of a
     * {@link StringBuilder}.
     * 
     * @param msg
     *            the secure channel message.
     * @param sb
     *            the destination {@link StringBuilder}.
     * 
     * @throws UtilitiesSDKException
     *             if the protocol version, the message type or the protection type is out of range, or
     *             if a header value is not properly initialized.
     */
    private static void appendHeader(UtilitiesSDKSecureChannelMessage msg, StringBuilder sb) throws UtilitiesSDKException {
        // protocol version: 4 bits, supported range 0-15
        if (msg.protocolVersion < 0 || msg.protocolVersion > 15) {
            // The header packs version (4 bits), type (6) and protection (6) into 16 bits, and
            // these range checks keep the fields from overlapping. Example: version 1, type 2,
            // protection 1 give 4096 + 128 + 1 = 0x1081, written as 4 hex characters.
            throw new UtilitiesSDKException(-4216);
        }

        // message type: 6 bits, supported range 0-63
        if (msg.messageType < 0 || msg.messageType > 63) {
            throw new UtilitiesSDKException(-4217);
        }

        // protection type: 6 bits, supported range 0-63
        if (msg.protectionType < 0 || msg.protectionType > 63) {
            throw new UtilitiesSDKException(-4218);
        }

        // build int that represents the secure channel header
        int scHeader = (msg.protocolVersion << 12) + (msg.messageType << 6) + msg.protectionType;
        // convert to hex and add to stringbuilder
        sb.append(Util.bytesToHexa(new byte[] { (byte) ((scHeader >> 8) & 0xFF), (byte) (scHeader & 0xFF) }));
    }

    /**
     * Appends the serial number to the end of a {@link StringBuilder}.
     * 
     * @param msg
     *            the secure channel message.
     * @param sb
     *            the destination {@link StringBuilder}.
     * 
     * @throws UtilitiesSDKException
     *             if the serial number is not properly initialized.
     */
    private static void appendSerialNumber(UtilitiesSDKSecureChannelMessage msg, StringBuilder sb) throws UtilitiesSDKException {
        // ensure serial number is not null
        if (msg.serialNumber == null) {
            throw new UtilitiesSDKException(-4219);
        }
        // ensure serial number is 10 characters length
        if (msg.serialNumber.length() != 10) {
            throw new UtilitiesSDKException(-4220);
        }

        // Prefix first, then suffix: 4 + 6 hex characters, so the serial takes 5 bytes right after
        // the header, where the parser reads it.
        appendSerialPrefix(msg.serialNumber, sb);
        appendSerialSuffix(msg.serialNumber, sb);
    }

    /**
     * Appends the text version of the serial number prefix block to the end of a {@link StringBuilder}.
     * 
     * @param serialNumber
     *            the serial number.
     * @param sb
     *            the destination {@link StringBuilder}.
     * @throws UtilitiesSDKException
     *             if any of the serial number prefix characters is out of range.
     */
    private static void appendSerialPrefix(String serialNumber, StringBuilder sb) throws UtilitiesSDKException {
        // get the first 3 chars of the serial number
        String snPrefix = serialNumber.substring(0, 3);

        char ch1 = snPrefix.charAt(0);
        char ch2 = snPrefix.charAt(1);
        char ch3 = snPrefix.charAt(2);
        // A character's index in this string is its digit value. indexOf gives -1 for any
        // character not in it, which the check below rejects.
        String baseStr = aa.b(19865);
        // find position in string.
        int pos1 = baseStr.indexOf(ch1);
        int pos2 = baseStr.indexOf(ch2);
        int pos3 = baseStr.indexOf(ch3);

        if (pos1 == -1 || pos2 == -1 || pos3 == -1) {
            throw new UtilitiesSDKException(-4221);
        }
        // compute Integer representation from characters (base 40)
        int b1 = pos1 * 1600 + pos2 * 40 + pos3;
        // Example: positions 1, 2, 3 give 1600 + 80 + 3 = 1683 = 0x693, padded to "0693". With
        // every position below 40 the maximum is 63999 = 0xF9FF, which still fits 4 characters.
        String b1Hex = Integer.toHexString(b1);

        // append a few 0 if necessary to get a 4 characters length representation
        StringBuilder b1String = new StringBuilder(b1Hex);
        // Pads only and never truncates, so a hex string longer than 4 characters would shift
        // every later field.
        while (b1String.length() < 4) {
            b1String.insert(0, '0');
        }

        sb.append(b1String);
    }

    /**
     * Appends the text version of the serial number suffix block to the end of a {@link StringBuilder}.
     * 
     * @param serialNumber
     *            the serial number.
     * @param sb
     *            the destination {@link StringBuilder}.
     * @throws UtilitiesSDKException
     *             if the serial number suffix is not decimal.
     */
    private static void appendSerialSuffix(String serialNumber, StringBuilder sb) throws UtilitiesSDKException {
        // append all serial number digits except prefix (remaining 7 characters)
        String serialNumberSuffix = serialNumber.substring(3);

        // ensure serial number characters are decimal
        if (!Util.isDecimal(serialNumberSuffix)) {
            // Uses the same code as a bad prefix character, so callers cannot tell a bad prefix
            // from a bad suffix.
            throw new UtilitiesSDKException(-4221);
        }

        // format as 6 characters length string
        int snSuffix = Integer.parseInt(serialNumberSuffix);
        // Seven digits are at most 9999999 = 0x98967F, so this fits 6 hex characters (3 bytes).
        // Example: "0001234" becomes 1234 = 0x4d2, padded to "0004d2". The output is uppercased
        // later.
        String snSuffixHex = Integer.toHexString(snSuffix);
        StringBuilder snSuffixString = new StringBuilder(snSuffixHex);
        while (snSuffixString.length() < 6) {
            snSuffixString.insert(0, '0');
        }
        sb.append(snSuffixString);
    }

    /**
     * Appends the authentication tag to the end of a {@link StringBuilder}.
     * 
     * @param msg
     *            the secure channel message.
     * @param sb
     *            the destination {@link StringBuilder}.
     * 
     * @throws UtilitiesSDKException
     *             if the authentication tag length is not equal to 16 or if the authentication tag is not
     *             hexadecimal.
     */
    private static void appendAuthenticationTag(UtilitiesSDKSecureChannelMessage msg, StringBuilder sb) throws UtilitiesSDKException {
        // only protection types 1 and 17 carry an authentication tag
        if (msg.protectionType != 1 && msg.protectionType != 17) {
            // Any other protection type leaves the builder untouched, so no tag field is written.
            return;
        }
        if (msg.authenticationTag == null) {
            throw new UtilitiesSDKException(-4228);
        }
        // ensure authentication tag length is 16 characters
        if (msg.authenticationTag.length() != 16) {
            // 16 hex characters are the 8 bytes the parser takes from the end of the message.
            throw new UtilitiesSDKException(-4229);
        }
        // ensure authentication tag is hexadecimal
        if (!Util.isHexaDecimal(msg.authenticationTag)) {
            throw new UtilitiesSDKException(-4230);
        }

        // all the tests have passed, we can then safely append the authentication tag
        sb.append(msg.authenticationTag);
    }

    /**
     * Appends the nonce to the end of a {@link StringBuilder}.
     * 
     * @param msg
     *            the secure channel message.
     * @param sb
     *            the destination {@link StringBuilder}.
     * 
     * @throws UtilitiesSDKException
     *             if the nonce length is not equal to 16 or if the nonce is not hexadecimal.
     */
    private static void appendNonce(UtilitiesSDKSecureChannelMessage msg, StringBuilder sb) throws UtilitiesSDKException {
        if (msg.nonce == null) {
            throw new UtilitiesSDKException(-4222);
        }
        // ensure nonce length is 16 characters
        if (msg.nonce.length() != 16) {
            // 16 hex characters are the 8 bytes the parser reads at offsets 7 to 14.
            throw new UtilitiesSDKException(-4223);
        }
        // ensure nonce is hexadecimal
        if (!Util.isHexaDecimal(msg.nonce)) {
            throw new UtilitiesSDKException(-4224);
        }

        // all the tests have passed, we can then safely append the nonce
        sb.append(msg.nonce);
    }

    /**
     * Appends the body to the end of a {@link StringBuilder}.
     * 
     * @param msg
     *            the secure channel message.
     * @param sb
     *            the destination {@link StringBuilder}.
     * 
     * @throws UtilitiesSDKException
     *             if the body is null, is empty, exceeds max length, is not hexadecimal, or if its length
     *             is not a multiple of 2.
     */
    private static void appendBody(UtilitiesSDKSecureChannelMessage msg, StringBuilder sb) throws UtilitiesSDKException {
        if (msg.body == null) {
            throw new UtilitiesSDKException(-4225);
        }
        // ensure body is between 1 and 512 transparent data bytes length (1024 characters)
        // length must be an even number for conversion using Util.hexaToBytes
        if (msg.body.length() == 0 || msg.body.length() > 1024 || msg.body.length() % 2 != 0) {
            // Rejects an empty body and anything over 512 bytes. An odd length cannot form whole
            // bytes.
            throw new UtilitiesSDKException(-4226);
        }

        // ensure body is hexadecimal
        if (!Util.isHexaDecimal(msg.body)) {
            throw new UtilitiesSDKException(-4227);
        }

        // all the tests have passed, we can then safely append the body
        sb.append(msg.body);
    }

    /**
     * Appends the header, the serial number, and the nonce to the end of a {@link StringBuilder}.
     * 
     * @param msg
     *            the secure channel message.
     * @param sb
     *            the destination {@link StringBuilder}.
     * 
     * @throws UtilitiesSDKException
     *             if anything goes wrong with the header, the serial number or the nonce.
     * @see #appendHeader(UtilitiesSDKSecureChannelMessage, StringBuilder)
     * @see #appendSerialNumber(UtilitiesSDKSecureChannelMessage, StringBuilder)
     * @see #appendNonce(UtilitiesSDKSecureChannelMessage, StringBuilder)
     */
    private static void appendLeadingFields(UtilitiesSDKSecureChannelMessage msg, StringBuilder sb) throws UtilitiesSDKException {
        // Fixed order: header (2 bytes), serial (5), nonce (8). Together they form the 15-byte
        // prefix that the parser expects before the body.
        appendHeader(msg, sb);
        appendSerialNumber(msg, sb);
        appendNonce(msg, sb);
    }

    /**
     * Generates a secure channel message with the specified parameters.
     * <p>
     * This function checks all parameters for validity:
     * </p>
     * <ul>
     * <li>protocol version is up to 4 bits length</li>
     * <li>message type is up to 6 bits length</li>
     * <li>protection type is up to 6 bits length</li>
     * <li>if protection type is MAC protected, there is an authentication tag that is hexadecimal, of
     * length 16</li>
     * <li>serial number is not null and have a length of 10</li>
     * <li>nonce is not null, is hexadecimal, and of 16 characters length</li>
     * <li>body is not null, is hexadecimal, and of a maximum of 512 bytes length (1024 characters)</li>
     * </ul>
     * <p>
     * If any check fails, the returned response holds the corresponding error code.
     * </p>
     * 
     * @param msg
     *            The secure channel message.
     * 
     * @return A wrapper object holding the generated secure channel message and the return code. The
     *         generated secure channel message is formatted in uppercase hexadecimal.
     */
    public static UtilitiesSDKSecureChannelGenerateResponse generateSecureChannelMessage(UtilitiesSDKSecureChannelMessage msg) {
        try {
            // ensure secure channel message is not null
            if (msg == null) {
                throw new UtilitiesSDKException(-4213);
            }
            // Built only after the null check. On any failure the partial builder is dropped and
            // never returned.
            StringBuilder sb = new StringBuilder();

            // The body must come before the tag: the parser takes the tag from the last 8 bytes
            // and the body from everything between byte 15 and the tag.
            appendLeadingFields(msg, sb);
            appendBody(msg, sb);
            appendAuthenticationTag(msg, sb);
            
            // Integer.toHexString yields lowercase, while caller-supplied nonce, body and tag may
            // use either case. This makes the whole message uppercase.
            String generatedMsg = sb.toString().toUpperCase();
            
            // returns the generated secure channel message
            return new UtilitiesSDKSecureChannelGenerateResponse(0, generatedMsg);
        } catch (UtilitiesSDKException utlsdke) {
            // Validation failures return their own error code; the response is never null.
            return new UtilitiesSDKSecureChannelGenerateResponse(utlsdke.getReturnErrorCode());
        } catch (Exception ex) {
            // Any other exception becomes -4299 with the cause kept, so this method never throws.
            return new UtilitiesSDKSecureChannelGenerateResponse(-4299, ex);
        }
    }

}
