package com.cyvevex.digipass.sdk.obfuscated;

import com.sydaren.mobile.impl.ParsedMessage;
import com.sydaren.mobile.impl.Marker;
import com.sydaren.mobile.impl.SecureChannelMessage;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.responses.UtilitiesSDKSecureChannelParseResponse;
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessage;

/**
 * Parses Secure Channel messages.
 * <uL>
 * <li>Converts the string into a message object.</li>
 * <li>Extracts the header and body fields of a message.</li>
 * </uL>
 *
 */
public abstract class SecureChannelParser implements Marker
{
    /**
     * Parses an incoming Secure Channel message.
     *
     * @param message the encoded message.
     * @return parsed message.
     */
    public static SecureChannelMessage parseMessage(String message)
    {
        // Only the three listed utility codes are translated; every other failure becomes -4999
        // with its cause.
        UtilitiesSDKSecureChannelParseResponse type = UtilitiesSDK.parseSecureChannelMessage(message);
        if (type.getReturnCode() == 0)
        {
            UtilitiesSDKSecureChannelMessage response = type.getMessage();
            ParsedMessage m = new ParsedMessage();

            m.authenticationTag = response.authenticationTag;
            m.body = response.body;
            m.encrypted = response.encrypted;
            m.messageType = response.messageType;
            m.nonce = response.nonce;
            m.protectionType = response.protectionType;
            m.protocolVersion = response.protocolVersion;
            m.rawData = response.rawData;
            m.serialNumber = response.serialNumber;
            return new SecureChannelMessage(0, m);
        }
        else
        {
            switch (type.getReturnCode())
            {
                case -4215:
                    return new SecureChannelMessage(-4069);
                case -4214:
                    return new SecureChannelMessage(-4068);
                case -4213:
                    return new SecureChannelMessage(-4067);
                default:
                    return new SecureChannelMessage(-4999, type.getCause());
            }

        }

    }

    /**
     * Parses the message header.
     *
     * @param message the message container.
     * @return the parsed header.
     */
    public static SecureChannelHeader parseHeader(ParsedMessage message)
    {
        SecureChannelHeader ret = new SecureChannelHeader();
        // The layout is byte 0 kind, bytes 1 to 4 challenge, byte 5 response mode, bytes 6 to 21
        // command seed, then for kind 0 only byte 22 user mode and bytes 23 to 38 secure seed. A
        // shorter body throws.
        byte[] body = ByteUtils.hexToBytes(message.body);
        int offset = 0;

        // Parse message kind
        byte challengeBehavior = body[offset++];

        // Get challenge
        System.arraycopy(body, offset, ret.challenge, 0, ret.challenge.length);
        // The challenge length fixes all later offsets; changing its size shifts every following
        // field.
        offset += ret.challenge.length;

        // Response mode and command seed
        ret.responseMode = body[offset++];

        System.arraycopy(body, offset, ret.commandSeed, 0, ret.commandSeed.length);

        offset += ret.commandSeed.length;

        // Secured session fields are present for kind 0
        if (challengeBehavior == 0)
        {
            // Only kind 0 marks the header as secured; for every other kind secured stays false
            // and the seed stays zero.
            ret.secured = true;
            ret.userMode = body[offset++];

            System.arraycopy(body, offset, ret.secureSeed, 0, ret.secureSeed.length);
        }

        return ret;
    }

    /**
     * Parses the message body.
     *
     * @param message the message container.
     * @return the parsed body.
     */
    public static SecureChannelBody parseBody(ParsedMessage message)
    {
        SecureChannelBody ret = new SecureChannelBody();
        byte[] body = ByteUtils.hexToBytes(message.body);
        int offset, length = 0;

        // Get challenge (16 bytes at offset 17)
        offset = 17;
        // Bytes 1 to 16 and 33 to 35 are not read by this parser.
        System.arraycopy(body, offset, ret.challenge, 0, ret.challenge.length);

        // Get check sum (3 bytes at offset 36)
        offset = 36;
        System.arraycopy(body, offset, ret.checksum, 0, ret.checksum.length);

        offset += ret.checksum.length;
        // The trailing data starts at byte 39. A 47-byte body gives 8 bytes of activation code or
        // key check; a body under 39 bytes throws.
        length = body.length - offset;

        byte magicByte = body[0];
        // For first bytes other than 1 or 2, both activationCode and keyCheck stay null.
        if (magicByte == 1)
        {
            // Get activation code
            ret.activationCode = new byte[length];
            System.arraycopy(body, offset, ret.activationCode, 0, ret.activationCode.length);
        }
        else if(magicByte == 2)
        {
            // Get key check data
            ret.keyCheck = new byte[length];
            System.arraycopy(body, offset, ret.keyCheck, 0, ret.keyCheck.length);
        }

        return ret;
    }

    /**
     * The array sizes here fix the header offsets used in parseHeader.
     */
    public static class SecureChannelHeader
    {
        // Challenge to compare with the expected one
        public final byte[] challenge = new byte[4];
        // Response mode
        public byte responseMode;
        // Seed for the command key
        public final byte[] commandSeed = new byte[16];
        // The user mode
        public byte userMode;
        // Seed for the secure key
        public final byte[] secureSeed = new byte[16];
        // Secured session or not
        public boolean secured = false;
    }

    /**
     * The challenge and checksum sizes here fix how many bytes parseBody copies at offsets 17 and
     * 36.
     */
    public static class SecureChannelBody
    {
        // The challenge
        public final byte[] challenge = new byte[16];
        // The checksum of the session key
        public final byte[] checksum = new byte[3];
        // The activation code
        public byte[] activationCode;
        // The key check data
        public byte[] keyCheck;
    }
}
