package com.cyvevex.digipass.sdk.obfuscated;

import com.sydaren.mobile.impl.PinResult;
import com.sydaren.mobile.impl.ProcessResult;
import com.sydaren.mobile.impl.SecureChannelResponse;
import com.sydaren.mobile.impl.MessageResult;
import com.sydaren.mobile.impl.ParsedMessage;
import com.sydaren.mobile.impl.DeriveResult;
import com.sydaren.mobile.impl.Marker;
import com.sydaren.mobile.impl.ChannelResult;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKException;
import com.cyvevex.digipass.sdk.utils.utilities.wbc.Serializer;
import com.cyvevex.digipass.sdk.utils.utilities.wbc.WBCTable;

import strings.StringDecoder;

import org.bouncycastle.util.Arrays;

/**
 * Secure Channel session handling: session creation, verification and protection of messages.
 */
public abstract class SecureChannelProtocol implements Marker
{
    /*
     * Secret from which we derive the "platform" key
     */
    private static final byte[] keyPartA = {0x00, 0x00, 0x00, 0x00};
    private static final byte[] keyPartB = {0x00, 0x00, 0x00, 0x00};
    private static final byte[] keyPartC = {0x00, 0x00, 0x00, 0x00};
    private static final byte[] keyPartD = {0x00, 0x00, 0x00, 0x00};

    /**
     * Creates a Secure Channel session from a challenge response.
     *
     * @param response the response from a GenerateChallenge operation.
     * @param pin the pin (optional when the message carries an activation code).
     * @param applicationId for multi-app, denotes the expected app id.
     * @param requiredProtectionLevel the requested protection level (0 to 2).
     * @param timestamp the timestamp when session creation is initiated.
     * @return the result holding the session status, the key, the serialized session and the resulting message.
     */
    public static ChannelResult createSession(ParsedMessage response, String pin, String applicationId, byte requiredProtectionLevel, long timestamp)
    {
        byte[] serializedSession = null;
        byte[] key = null;
        try
        {
            // INPUT VALIDATION
            if (response == null)
            {
                throw new ProtocolException(-4067);
            }
            // Only type 0 can open a session; verifyResponse rejects types 0 and 1, and
            // processRequest accepts only type 1.
            if (response.messageType != (byte) 0)
            {
                throw new ProtocolException(-4070);
            }
            // Levels 0 and 1 lead to the same result; only level 2 changes the outcome of
            // getProtectionLevel, and only when the getActivityName() class is present.
            if (requiredProtectionLevel < 0 ||
                requiredProtectionLevel > 2)
            {
                throw new ProtocolException(-4072);
            }

            // MESSAGE BODY PROCESSING
            SecureChannelParser.SecureChannelBody body = SecureChannelParser.parseBody(response);

            /*
             * The key is either the activation code carried by the message or the PIN.
             */
            byte[] activationCode = body.activationCode;
            // A PIN is required unless the body carries an activation code. When both are present
            // they must match apart from bytes 6 to 8, otherwise -4073.
            if (pin == null && activationCode == null)
            {
                throw new ProtocolException(-4001);
            }
            else if (pin != null && activationCode != null && activationCode.length > 0)
            {
                // The PIN is hex text, so "0A1B" becomes the two bytes 0x0A 0x1B before it is
                // compared.
                byte[] pinBytes = ByteUtils.hexToBytes(pin);
                if (!equalsIgnoringCounter(pinBytes, activationCode))
                {
                    throw new ProtocolException(-4073);
                }
            }

            // Select Key
            key = (activationCode == null || activationCode.length == 0) ? ByteUtils.hexToBytes(pin) : activationCode;
            // keyCheck is set only when the body's first byte is 2; for other bodies it stays
            // null.
            CryptoHelper.checkKey(key, body.keyCheck);

            // Session Creation
            SessionContext sessionContext = SessionManager.create(key, null, response.serialNumber);
            SessionState session = sessionContext.state;

            if (!session.challengeAvailable)
            {
                throw new ProtocolException(-4075);
            }

            sessionContext.data.serverChallengeSeen = true; // Marks server chall as seen

            /*
             * Initial Encryption Key processing.
             */
            byte[] ieK = session.useWbcPlatformKey ? encryptWithPlatformKey(session.secret) : deriveKey(session.secret);

            // ieK is needed only to derive this start counter, so it is wiped right after.
            byte[] temp_startCounter = CryptoHelper.derive(ieK, sessionContext.state.serialNumber.getBytes());
            ByteUtils.wipe(ieK);
            // The working key must exist before verifyChecksum, which encrypts a zero block with
            // it.
            sessionContext.data.workingKey = CryptoHelper.cipher(false, temp_startCounter, body.challenge,
                                                                         (byte) 1);
            ByteUtils.wipe(temp_startCounter);

            /*
             * Challenge response.
             */
            verifyChecksum(sessionContext, body);

            byte[] challengeResponse = CryptoHelper.computeChallengeResponse(sessionContext, applicationId);
            // storedKey wraps the working key under the challenge response. processRequest
            // reverses this with a newly computed response, so only a matching response recovers
            // the working key.
            sessionContext.data.storedKey = CryptoHelper.cipher(true, challengeResponse, sessionContext.data.workingKey,
                                                                         (byte) 2);
            // Once the working key is wrapped, only storedKey carries it.
            ByteUtils.wipe(sessionContext.data.workingKey);
            /*
             * Protection level.
             */
            sessionContext.data.protectionLevel = getProtectionLevel(requiredProtectionLevel);

            // Status 1 is what the session holds while the builder processes it. It is replaced by
            // 4 once the builder succeeds.
            sessionContext.data.status = 1;

            // Message Builder
            ProcessResult ccr = SecureMessageBuilder.build(
                    key,
                    SessionSerializer.serialize(sessionContext),
                    timestamp,
                    100,
                    null,
                    0,
                    challengeResponse,
                    true,
                    response.nonce,
                    applicationId);
            ByteUtils.wipe(challengeResponse);

            // A nonzero builder code is passed to the caller unchanged.
            if (ccr.getReturnCode() != 0)
            {
                throw new ProtocolException(ccr.getReturnCode());
            }

            // Get Results
            String setNewString = ccr.getResponseMessage();
            // The builder returns its own updated session, so that session is reloaded instead of
            // reusing the local context. It is read with the same key that was selected above.
            sessionContext = SessionSerializer.deserialize(key, ccr.getSerializedSession());
            // Status 4 is the only status processRequest accepts.
            sessionContext.data.status = 4;
            serializedSession = SessionSerializer.serialize(sessionContext);

            ChannelResult result = new ChannelResult(0, sessionContext.data.status, key,
                                                    serializedSession, setNewString);
            // The context is wiped only after the result has taken its serialized copy.
            sessionContext.wipe();
            return result;
        }
        catch (ProtocolException cpe)
        {
            return new ChannelResult(cpe.getErrorCode());
        }
        catch (Exception e)
        {
            // Any other failure ends here, including index errors from bodies too short to parse.
            return new ChannelResult(-4999, e);
        }
    }

    /**
     * Verifies a MAC message.
     *
     * @param sessionKey the initial key used to encrypt the serialized session.
     * @param serializedSession the serialized session context.
     * @param response the message to verify.
     * @param applicationId for multi-app, denotes the expected app id.
     * @return result containing the message body.
     */
    public static SecureChannelResponse verifyResponse(byte[] sessionKey,
                                                       byte[] serializedSession,
                                                       ParsedMessage response,
                                                       String applicationId)
    {
        SessionContext sessionContext = null;
        try
        {
            // A null response passes this check and is rejected by prepareContext with -4067.
            if (response != null && (response.messageType == 0 || response.messageType == 1))
            {
                throw new ProtocolException(-4070);
            }

            // Initialize session context
            sessionContext = loadContext(sessionKey, serializedSession, response,
                                         applicationId, true);
            if (!sessionContext.isValid())
            {
                throw new ProtocolException(-4031);
            }

            // The body has already been decrypted in place by loadContext.
            SecureChannelResponse result = new SecureChannelResponse(0, response.body);
            sessionContext.wipe();
            return result;
        }

        catch (ProtocolException cpe)
        {
            return new SecureChannelResponse(cpe.getErrorCode());
        }
        catch (Exception e)
        {
            return new SecureChannelResponse(-4999, e);
        }

    }

    /*
     * Encrypts the secret with the white-box protected platform key.
     */
    private static byte[] encryptWithPlatformKey(byte[] sessionKey) throws UtilitiesSDKException
    {
        WBCTable table;
        // Deserialization runs under the class lock, so concurrent calls load the table one at a
        // time. The table is loaded again on every call.
        synchronized (SecureChannelProtocol.class)
        {
            table = new Serializer().deserializeResource("/encrypt_platform_key_tables.dat");
        }
        return UtilitiesSDK.encryptAESBlock(table, sessionKey).getOutputData();
    }

    /**
     * Creates a string of sixteen zero characters.
     *
     * @return a string of sixteen zero characters.
     */
    public static String zeroString()
    {
        // similar to: "0000000000000000"

        byte[] message = new byte[16];

        int[] str = new int[] { 0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30,  // 0
                                0x30}; // 0

        // The loop is bounded by the output length, so str must hold at least 16 entries.
        for (int j = 0; j < message.length; j++)
        {
            message[j] = (byte) str[j];
        }

        return new String(message);
    }

    /**
     * Processes a protected request.
     *
     * @param sessionKey the initial key used to encrypt the serialized session.
     * @param serializedSession the input serialized session.
     * @param message the protected command.
     * @param clearCommands the commands.
     * @param clearCommandsLength the size of input.
     * @param challengeHeader the challenge header to be used if secure messaging with commands.
     * @param generateChallenge whether a challenge is generated.
     * @param applicationId for multi-app, denotes the expected app id.
     * @return a result containing the session status and the updated serialized session.
     */
    public static PinResult processRequest(byte[] sessionKey,
                                           byte[] serializedSession,
                                           ParsedMessage message,
                                           byte[] clearCommands,
                                           int clearCommandsLength,
                                           byte[] challengeHeader,
                                           boolean generateChallenge,
                                           String applicationId)
    {
        byte[] expectedChallenge = null;
        byte[] challengeResponse = null;
        byte[] authorizedCommands = null;
        SessionContext sessionContext = null;
        try
        {
            // INPUT VALIDATION
            InputValidator.validateCommands(clearCommands, clearCommandsLength);

            // A null message passes here and is rejected by prepareContext with -4067.
            if (message != null && message.messageType != 1)
            {
                throw new ProtocolException(-4070);
            }

            // Load session
            sessionContext = loadContext(sessionKey, serializedSession, message,
                                         applicationId, false);

            // Only a session completed by createSession (status 4) can process a request.
            if (sessionContext.data.status != 4)
            {
                throw new ProtocolException(-4031);
            }

            // BODY PROCESSING
            SecureChannelParser.SecureChannelHeader header = SecureChannelParser.parseHeader(message);

            // Checking challenge behavior
            expectedChallenge = ChallengeCalculator.computeChallenge(sessionContext,
                                                                     sessionContext.challengeSeed,
                                                                     applicationId,
                                                                     false);

            // This is a 4-byte comparison; a length difference alone makes it fail.
            if (!Arrays.areEqual(expectedChallenge, header.challenge))
            {
                throw new ProtocolException(-4077);
            }

            // This is the challenge response
            challengeResponse = CryptoHelper.computeChallengeResponse(sessionContext, applicationId);

            // This reverses the wrapping done in createSession and yields the working key.
            sessionContext.data.workingKey = CryptoHelper.cipher(false, challengeResponse,
                                                                           sessionContext.data.storedKey,
                                                                           (byte) 2);

            InputValidator.ValidationResult vr =
                    SessionManager.authorizeCommands(sessionContext, clearCommands,
                                                                      clearCommandsLength,
                                                                      challengeHeader,
                                                                      generateChallenge,
                                                                      applicationId);

            if (vr.getReturnCode() != 0)
            {
                throw new ProtocolException(vr.getReturnCode());
            }
            authorizedCommands = vr.commands;
            // The command key depends on both the working key and the per-message command seed.
            sessionContext.data.commandKey = CryptoHelper.cipher(false, sessionContext.data.workingKey,
                                                                          header.commandSeed,
                                                                          (byte) 1);
            sessionContext.data.protectedCommands = CryptoHelper.cipher(true, sessionContext.data.commandKey,
                                                                          authorizedCommands,
                                                                          (byte) 2);
            // The assignment both stores the header flag and selects the branch. Unsecured
            // sessions get no secure keys, and verifyResponse and buildEncryptedMessage reject
            // them with -4079.
            if (sessionContext.data.secured = header.secured)
            {
                /*
                 * Extra keys if the session is secured.
                 */
                sessionContext.data.secureKey = CryptoHelper.cipher(false, sessionContext.data.workingKey,
                                                                              header.secureSeed,
                    (byte) 1);
                sessionContext.data.protectedSecureKey = CryptoHelper.cipher(true, challengeResponse,
                                                                              sessionContext.data.secureKey,
                                                                              (byte) 2);
            }
            // Status 1 fails the status-4 check above, so passing this result back into
            // processRequest gives -4031 unless the status becomes 4 again.
            sessionContext.data.status = 1;
            sessionContext.data.responseMode = header.responseMode;
            sessionContext.data.userMode = header.userMode;
            // This takes a snapshot of the state counter for the data saved with the session.
            sessionContext.data.counter = sessionContext.state.counter;
            sessionContext.data.hasCommands = !ByteUtils.isEmpty(clearCommands);
            serializedSession = SessionSerializer.serialize(sessionContext);

            PinResult result = new PinResult(0, sessionContext.data.status,
                                             serializedSession, 0);
            // The caller gets the same session key back, since the session is still encrypted
            // under it.
            result.setSessionKey(sessionKey);
            return result;
        }
        catch (ProtocolException cpe)
        {
            return new PinResult(cpe.getErrorCode());
        }
        catch (Exception e)
        {
            return new PinResult(-4999, e);
        }
        finally
        {
            // This runs on every path, including failures, so the intermediate secrets are always
            // wiped.
            ByteUtils.wipe(expectedChallenge);
            ByteUtils.wipe(challengeResponse);
            ByteUtils.wipe(authorizedCommands);
            if (sessionContext != null)
            {
                sessionContext.wipe();
            }
        }
    }

    /**
     * Processes a protected request, passing four keys derived from the hash of the raw message.
     *
     * @param sessionKey the initial key used to encrypt the serialized session.
     * @param serializedSession the input serialized session.
     * @param message the protected command.
     * @param clearCommands the commands.
     * @param clearCommandsLength the size of input.
     * @param challengeHeader the challenge header to be used if secure messaging with commands.
     * @param generateChallenge whether a challenge is generated.
     * @param timestamp the timestamp to be used.
     * @param authenticationMask the authentication mask.
     * @param applicationId for multi-app, denotes the expected app id.
     * @param customProfile the custom profile.
     * @param blank the blank flag.
     * @return the result of the processing.
     */
    public static DeriveResult deriveSessionKeys(byte[] sessionKey,
                                                 byte[] serializedSession,
                                                 ParsedMessage message,
                                                 byte[] clearCommands,
                                                 int clearCommandsLength,
                                                 byte[] challengeHeader,
                                                 boolean generateChallenge,
                                                 long timestamp,
                                                 int authenticationMask,
                                                 String applicationId,
                                                 byte customProfile,
                                                 boolean blank)
    {
        try
        {
            // INPUT VALIDATION
            InputValidator.validateCommands(clearCommands, clearCommandsLength);

            // The returned context is discarded; the call is made only for its checks. Because
            // they run first, a null message yields -4067 instead of failing on the type check.
            prepareContext(sessionKey, serializedSession, message,
                           applicationId);

            // Only types 1 and 3 are accepted here.
            if (message.messageType != 3 && message.messageType != 1)
            {
                throw new ProtocolException(-4070);
            }

            // Keys are derived only from protected messages.
            if (message.protectionType == 0)
            {
                throw new ProtocolException(-4085);
            }

            UtilitiesSDKCryptoResponse hashPinResponse = UtilitiesSDK.hash(
                    (byte) 3, ByteUtils.hexToBytes(message.rawData));
            if (hashPinResponse.getReturnCode() != 0)
            {
                throw new Exception(StringDecoder.decode(35279) + hashPinResponse.getReturnCode());
            }
            byte[] hashPin = hashPinResponse.getOutputData();
            String[] epinKeys = new String[4];

            // Part i is hash bytes i*8 to i*8+7, so the hash needs at least 32 bytes; anything
            // shorter ends in -4999. A 32-byte hash gives four 16-character hex keys.
            for (int i = 0; i < 4; i++)
            {
                byte[] part = new byte[8];
                System.arraycopy(hashPin, i*8, part, 0, 8);
                epinKeys[i] = ByteUtils.bytesToHex(part);
            }

            return SecureMessageBuilder.buildAugmented(
                    sessionKey,
                    serializedSession,
                    timestamp,
                    authenticationMask,
                    clearCommands,
                    clearCommandsLength,
                    challengeHeader,
                    generateChallenge,
                    null,
                    false,
                    epinKeys,
                    true,
                    applicationId,
                    null,
                    false,
                    customProfile,
                    blank);
        }

        catch (ProtocolException cpe)
        {
            return new DeriveResult(cpe.getErrorCode());
        }
        catch (Exception e)
        {
            return new DeriveResult(-4999, e);
        }

    }

    /**
     * Builds a message carrying the given commands, protected with the session keys if requested.
     *
     * @param sessionKey the initial key used to encrypt the serialized session.
     * @param serializedSession the input serialized session.
     * @param commands the commands as a hex string.
     * @param protectionLevel 0 for none, 1 for MAC and encryption.
     * @param applicationId for multi-app, denotes the expected app id.
     * @return a messageResponse.
     */
    public static MessageResult buildEncryptedMessage(byte[] sessionKey,
                                                      byte[] serializedSession,
                                                      String commands,
                                                      byte protectionLevel,
                                                      String applicationId)
    {
        try
        {
            // INPUT VALIDATION
            if (ByteUtils.isNullOrEmpty(applicationId))
            {
                throw new ProtocolException(-4064);
            }

            // The order of these checks decides which error wins. A bad level beats empty
            // commands, and non-hex text beats a bad length.
            if (protectionLevel != 0 &&
                protectionLevel != 1)
            {
                throw new ProtocolException(-4085);
            }
            else if (ByteUtils.isNullOrEmpty(commands))
            {
                throw new ProtocolException(-4082);
            }
            else if (!ByteUtils.isHex(commands))
            {
                throw new ProtocolException(-4084);
            }
            else if (commands.length() % 2 != 0 || commands.length() > 1024)
            {
                // Lengths are counted in hex characters, so 1024 characters is 512 bytes. An odd
                // length such as "ABC" cannot form whole bytes.
                throw new ProtocolException(-4083);
            }

            // Load session
            SessionContext sessionContext = SessionSerializer.deserialize(sessionKey, serializedSession);

            // A secured session is required even for protection level 0.
            if (!sessionContext.data.secured)
            {
                throw new ProtocolException(-4079);
            }
            // Each message gets a fresh random 8-byte nonce, which is 16 hex characters.
            String nonce = ByteUtils.bytesToHex(UtilitiesSDK.generateRandomByteArray(8).getOutputData());
            ParsedMessage ret = new ParsedMessage();
            ret.protocolVersion = 0;
            ret.messageType = 36;
            ret.serialNumber = sessionContext.state.serialNumber; // Attach serial number to message.
            ret.nonce = nonce; // Attach nonce to message.
            ret.body = commands; // Attach clear commands to message.
            ret.encrypted = false;
            ret.authenticationTag = null;

            if (protectionLevel == 0)
            {
                ret.protectionType = 0;
            }
            else
            {
                // The placeholder tag keeps the packed layout the same size as the final one.
                ret.protectionType = 1;
                // Fill the authentication field with zeros
                ret.authenticationTag = zeroString();

                // Derive the keys
                byte[] key = CryptoHelper.getSecuredKey(sessionContext, applicationId);
                // The encryption and MAC keys both come from the same secured key under different
                // labels.
                byte[] encryptionKey = CryptoHelper.derive(key, KeyLabels.LINK_ENCRYPTION);

                // Encrypt the body
                ret.body = CryptoHelper.processBody(true, ret, encryptionKey);
                // This flag is set before packing so the packed form reflects the encrypted body.
                ret.encrypted = true;

                ByteUtils.wipe(encryptionKey);

                // Pack message for the authentication code.
                ret.rawData = CryptoHelper.pack(ret);

                // Derive MAC key
                byte[] macKey = CryptoHelper.derive(key, KeyLabels.LINK_MAC);
                // The secured key can only be wiped once both derived keys exist.
                ByteUtils.wipe(key);

                // The MAC covers the message packed with the placeholder tag. The message is
                // packed again below with the real tag.
                ret.authenticationTag = CryptoHelper.computeMac(ret, macKey);
                ByteUtils.wipe(macKey);
            }

            // Pack message
            ret.rawData = CryptoHelper.pack(ret);

            MessageResult result = new MessageResult(0, ret);
            return result;
        }
        catch (ProtocolException cpe)
        {
            return new MessageResult(cpe.getErrorCode());
        }
        catch (Exception e)
        {
            return new MessageResult(-4999, e);
        }

    }

    /*
     * Verifies the key checksum.
     */
    private static void verifyChecksum(SessionContext sessionContext, SecureChannelParser.SecureChannelBody body)
            throws ProtocolException
    {
        /*
         * The checksum is the first 3 bytes of the encryption of a zero block with the working key.
         */
        byte[] zero = new byte[16];
        // This is the same zero-block encryption as described above, using the working key from
        // createSession.
        byte[] checksum = UtilitiesSDK.encrypt((byte) 3,
                                         (byte) 1,
                                         sessionContext.data.workingKey,
                                         null, zero).getOutputData();
        byte[] calculated = new byte[3];
        System.arraycopy(checksum, 0, calculated, 0, 3);

        // These are 3 bytes taken from body offset 36, set by parseBody.
        if (!Arrays.areEqual(calculated, body.checksum))
        {
            throw new ProtocolException(-4074);
        }
    }

    /*
     * Select the product protection level depending on the platform.
     */
    private static byte getProtectionLevel(byte requiredLevel) {
        // Any unexpected exception during the class lookup falls back to level 1.
        try {
            try {
                // Only this class's presence matters; the class is never used.
                Class.forName(getActivityName());
            } catch (ClassNotFoundException e) {
                try {
                    // This is reached only when the first class is missing.
                    Class.forName(getMidletClassName());
                    // the same level is returned regardless of the requested one
                    return 15;
                } catch (ClassNotFoundException e1) {
                    // If neither class is found, the result is 1.
                    return 1;
                }
            }
        } catch (Exception e) {
            return 1;
        }
        // Requested levels 0 and 1 both give 7 here.
        if (requiredLevel == 2) {
            return 9;
        }
        return 7;
    }

    /*
     * Deserializes a session state, verifies the message and decrypts its body.
     */
    private static SessionContext loadContext(byte[] sessionKey,
                                              byte[] serializedSession,
                                              ParsedMessage message,
                                              String applicationId,
                                              boolean phase2) throws Exception
    {
        SessionContext sessionContext = prepareContext(sessionKey, serializedSession, message, applicationId);

        // Phase 2 needs the secured key, so unsecured sessions stop here.
        if (phase2 && !sessionContext.data.secured)
        {
            throw new ProtocolException(-4079);
        }

        byte[] dataKey;
        byte[] macLabel;
        byte[] encryptionLabel;

        if (phase2)
        {
            dataKey = CryptoHelper.getSecuredKey(sessionContext, applicationId);
            macLabel = KeyLabels.SECURE_MAC;
            encryptionLabel = KeyLabels.SECURE_ENCRYPTION;
        }
        else
        {
            dataKey = CryptoHelper.getSessionKey(sessionContext, applicationId);
            macLabel = KeyLabels.SESSION_MAC;
            encryptionLabel = KeyLabels.SESSION_ENCRYPTION;
        }

        // Verify the message authentication code
        byte[] crKey = CryptoHelper.derive(dataKey, macLabel);
        // The MAC is verified before the body is decrypted, so a failing MAC leaves message.body
        // untouched.
        CryptoHelper.verifyMac(message, crKey);
        ByteUtils.wipe(crKey);

        // Process body
        crKey = CryptoHelper.derive(dataKey, encryptionLabel);
        // The data key can be wiped once both label keys have been derived from it.
        ByteUtils.wipe(dataKey);

        // The caller's message object is changed in place: its body is replaced by the clear data.
        message.body = CryptoHelper.processBody(false, message, crKey);
        message.encrypted = false; // body of message contains clear data from here

        ByteUtils.wipe(crKey);
        return sessionContext;
    }

    /*
     * Deserializes a session state and checks it against the message.
     */
    private static SessionContext prepareContext(
            byte[] sessionKey,
            byte[] serializedSession,
            ParsedMessage message,
            String applicationId) throws ProtocolException {
        // Message and application id are checked before the session is deserialized.
        if (message == null)
        {
            throw new ProtocolException(-4067);
        }
        else if (ByteUtils.isNullOrEmpty(applicationId))
        {
            throw new ProtocolException(-4064);
        }

        // Deserialize session context.
        SessionContext sessionContext = SessionSerializer.deserialize(sessionKey, serializedSession);
        SessionState session = sessionContext.state;

        if (!session.challengeAvailable)
        {
            throw new ProtocolException(-4075);
        }
        else if (!session.serialNumber.equals(message.serialNumber))
        {
            // A null serial number in the message also ends here, since equals returns false.
            throw new ProtocolException(-4076);
        }

        return sessionContext;
    }

    /*
     * Derive the "Platform secret" encryption key from the built-in secret.
     */
    private static byte[] deriveKey(byte[] sessionKey) throws Exception
    {
        // The four 4-byte parts are copied in order A to D at offsets 0, 4, 8 and 12. Each part
        // must stay exactly 4 bytes.
        byte[] combinedSecret = new byte[16];
        System.arraycopy(keyPartA, 0, combinedSecret, 0, 4);
        System.arraycopy(keyPartB, 0, combinedSecret, 4, 4);
        System.arraycopy(keyPartC, 0, combinedSecret, 8, 4);
        System.arraycopy(keyPartD, 0, combinedSecret, 12, 4);

        byte[] encryptionKey = CryptoHelper.cipher(true, combinedSecret, sessionKey, (byte) 1);
        // The combined secret is wiped right after use.
        ByteUtils.wipe(combinedSecret);

        return encryptionKey;
    }



    /**
     * Compares two byte arrays, ignoring the bytes at indices 6 to 8.
     *
     * @param sessionID1 first array to compare.
     * @param sessionID2 second array to compare.
     * @return true if both have the same length and are equal outside indices 6 to 8.
     */
    public static boolean equalsIgnoringCounter(byte[] sessionID1, byte[] sessionID2)
    {
        // Null arrays are not handled and throw.
        if (sessionID1.length != sessionID2.length)
        {
            return false;
        }

        for (int i = 0; i < sessionID1.length; i++)
        {
            // Differences at indices 6, 7 and 8 are ignored. For two 10-byte arrays, a difference
            // only at index 7 gives true, while a difference at index 5 gives false.
            if (sessionID1[i] != sessionID2[i] && (i < 6 || i > 8))
            {
                return false;
            }
        }

        return true;
    }

    public static String getActivityName() {
        byte[] activityName = new byte[20];

        int[] str = new int[]{
                0x61,0x6E,0x64,0x72,0x6F,0x69,0x64,0x2E,
                0x61,0x70,0x70,0x2E,0x41,0x63,0x74,0x69,
                0x76,0x69,0x74,0x79                      //android.app.Activity
        };

        // The buffer length (20) must equal the table length, or the copy fails or truncates.
        for (int j = 0; j < activityName.length; j++)
        {
            activityName[j] = (byte) str[j];
        }

        return new String(activityName);
    }

    public static String getMidletClassName() {
        byte[] midletClassName = new byte[32];

        int[] str = new int[]{
                0x6A,0x61,0x76,0x61,0x78,0x2E,0x6D,0x69,
                0x63,0x72,0x6F,0x65,0x64,0x69,0x74,0x69,
                0x6F,0x6E,0x2E,0x6D,0x69,0x64,0x6C,0x65,
                0x74,0x2E,0x4D,0x49,0x44,0x6C,0x65,0x74  //javax.microedition.midlet.MIDlet
        };

        // The buffer length (32) must equal the table length, or the copy fails or truncates.
        for (int j = 0; j < midletClassName.length; j++)
        {
            midletClassName[j] = (byte) str[j];
        }

        return new String(midletClassName);
    }
}
