/*
 * Protects records with a block cipher and a MAC for one side of a connection. The constructor
 * splits a key block into MAC keys, cipher keys and, without explicit IVs, IVs, then assigns the
 * read and write halves by role. encodePlaintext adds the MAC, padding and optional explicit IV
 * and encrypts; decodeCiphertext reverses this in place. With useExplicitNonce the MAC covers the
 * ciphertext, otherwise it sits inside the encrypted part. macKeyBuffer is state shared by the
 * padding and MAC checks.
 */
package com.sydaren.mobile.impl;

import java.security.SecureRandom;

import org.spongycastle.crypto.tls.AlertDescription;
import org.spongycastle.crypto.tls.TlsFatalAlert;

public class BlockRecordCipher implements RecordCipher
{
    public mcj context;
    public boolean explicitIvEnabled;
    public pi1 readCipher;
    public MacState readMac;
    /**
     * When true, the MAC is added after encryption and checked before decryption; otherwise it is
     * encrypted along with the data.
     */
    public boolean useExplicitNonce;
    public pi1 writeCipher;
    public MacState writeMac;
    /**
     * 256 bytes filled once; every getPaddingLength call reads all of them and may flip bits in
     * byte 0.
     */
    public byte[] macKeyBuffer;


    /**
     * Random trailing zeros: 0 with chance 1/2, 1 with 1/4 and so on; a nextInt() ending in binary
     * 1000 gives 3 before the cap.
     */
    public int getRandomPaddingBlocks(SecureRandom secureRandom, int maxBlocks) {
        // Note: The returned value must be in the range [0, maxBlocks]
        return Math.min(countTrailingZeroBits(secureRandom.nextInt()), maxBlocks);
    }

    /**
     * Returns 32 for 0; for 0x80000000 the sign-keeping shift reaches -1 after 31 steps, so the
     * loop ends with 31.
     */
    public int countTrailingZeroBits(int value) {
        if (value == 0) {
            return 32;
        }
        int numberOfZeros = 0;
        while ((value & 1) == 0) {
            value >>= 1;
            numberOfZeros++;
        }
        return numberOfZeros;
    }

    public BlockRecordCipher(mcj context, pi1 cipher1, pi1 cipher2,
        Digest2 d1, Digest2 d2, int cipherKeySize) throws TlsFatalAlert
    {
        this.context = context;
        // random data used for the constant-time padding check
        this.macKeyBuffer = new byte[256];
        context.a().nextBytes(this.macKeyBuffer);
        this.explicitIvEnabled = dej.S(context);
        this.useExplicitNonce = context.getSecurityParameters().m;

        // MAC keys are digest-sized; e.g. 16-byte keys, 20-byte digests and 16-byte blocks without
        // explicit IVs need 32 + 40 + 32 = 104 bytes.
        int key_block_size = (2 * cipherKeySize) + d1.getDigestSize() + d2.getDigestSize();
        if (!this.explicitIvEnabled)
        {
            key_block_size += cipher1.getBlockSize() + cipher2.getBlockSize();
        }

        byte[] key_block = dej.c(context, key_block_size);

        int offset = 0;

        MacState clientMac = new MacState(context, d1, key_block, offset, d1.getDigestSize());
        offset += d1.getDigestSize();

        MacState serverMac = new MacState(context, d2, key_block, offset, d2.getDigestSize());
        offset += d2.getDigestSize();

        yw9 clientKey = new yw9(key_block, offset, cipherKeySize);
        offset += cipherKeySize;

        yw9 serverKey = new yw9(key_block, offset, cipherKeySize);
        offset += cipherKeySize;

        byte[] clientIV, serverIV;
        if (this.explicitIvEnabled)
        {
            clientIV = new byte[cipher1.getBlockSize()];
            serverIV = new byte[cipher2.getBlockSize()];
        }
        else
        {
            clientIV = ByteUtils.copyOfRange(key_block, offset, offset + cipher1.getBlockSize());
            offset += cipher1.getBlockSize();
            serverIV = ByteUtils.copyOfRange(key_block, offset, offset + cipher2.getBlockSize());
            offset += cipher2.getBlockSize();
        }
        // Fails if the slices consumed differ from the size requested.
        if (offset != key_block_size)
        {
            throw new TlsFatalAlert(AlertDescription.internal_error);
        }

        DelegatingCipherKey encryptParams, decryptParams;
        // The server writes with server keys and reads with client keys, the client the reverse,
        // so each side reads what the other writes.
        if (context.isServer())
        {
            this.writeMac = serverMac;
            this.readMac = clientMac;
            this.writeCipher = cipher2;
            this.readCipher = cipher1;
            encryptParams = new DelegatingCipherKey(serverKey, serverIV);
            decryptParams = new DelegatingCipherKey(clientKey, clientIV);
        }
        else
        {
            this.writeMac = clientMac;
            this.readMac = serverMac;
            this.writeCipher = cipher1;
            this.readCipher = cipher2;
            encryptParams = new DelegatingCipherKey(clientKey, clientIV);
            decryptParams = new DelegatingCipherKey(serverKey, serverIV);
        }

        // With explicit IVs these zero IVs are replaced for each record by reinitializing with a
        // null key and that record's IV.
        this.writeCipher.a(true, encryptParams);
        this.readCipher.a(false, decryptParams);
    }

    /**
     * Checks the block padding in constant time and returns its total length (including the
     * length byte), or 0 when the padding is invalid. Dummy operations on the random buffer keep
     * the amount of work independent of the padding length.
     */
    public int getPaddingLength(byte[] decryptedInput, int fromIndex, int availableDataLength, int blockSize, int minPaddingLength) {
        int end = fromIndex + availableDataLength;
        byte finalByteValue = decryptedInput[end - 1];
        // A final byte of 0x03 gives 4: three padding bytes plus the length byte, all of which
        // must equal 0x03.
        int paddingLength = (finalByteValue & 0xFF) + 1;
        int dummyIndex;
        byte isPaddingNotOk;
        // Leaves room for minPaddingLength bytes before the padding; when dej.P(context) holds,
        // the padding is also capped at one block.
        if ((!dej.P(context) || paddingLength <= blockSize) && minPaddingLength + paddingLength <= availableDataLength) {
            isPaddingNotOk = 0;
            for (int i = end - paddingLength; i < end; i++) {
                isPaddingNotOk |= (finalByteValue ^ decryptedInput[i]);
            }
            // Starting the dummy work at paddingLength makes real plus dummy iterations total 256
            // for any length.
            dummyIndex = paddingLength;
            if (isPaddingNotOk != 0) {
                paddingLength = 0;
            }
        } else {
            dummyIndex = 0;
            isPaddingNotOk = 0;
            paddingLength = 0;
        }
        // perform dummy operations to avoid CPU timing differences between valid and invalid padding
        byte[] macBuffer = macKeyBuffer;
        for (; dummyIndex < 256; dummyIndex++) {
            isPaddingNotOk |= (finalByteValue ^ macBuffer[dummyIndex]);
        }
        // Writes the accumulated mismatch into shared byte 0, so the dummy loop's result is stored
        // rather than discarded.
        macBuffer[0] ^= isPaddingNotOk;
        return paddingLength;
    }

    @Override
    public byte[] decodeCiphertext(long sequenceNumber, short contentType, byte[] ciphertext, int ciphertextOffset, int ciphertextLength) throws TlsFatalAlert {
        int blockSize = readCipher.getBlockSize();
        int minMandatoryDataLen = readMac.getSize();
        // With 16-byte blocks and a 20-byte MAC this is 36 if the MAC is outside, else max(16, 21)
        // = 21; explicit IVs add a block.
        int requiredLength = useExplicitNonce ? minMandatoryDataLen + blockSize : Math.max(blockSize, minMandatoryDataLen + 1);

        if (ciphertextLength < (explicitIvEnabled ? requiredLength + blockSize: requiredLength)) {
            throw new TlsFatalAlert(AlertDescription.decode_error);
        }

        // macLen holds the length of the encrypted part: the record minus any outside MAC.
        int macLen;
        if (useExplicitNonce) {
            macLen = ciphertextLength - minMandatoryDataLen;
        } else {
            macLen = ciphertextLength;
        }

        // the encrypted part must be a whole number of blocks
        if (macLen % blockSize != 0) {
            throw new TlsFatalAlert(AlertDescription.decryption_failed);
        }

        boolean badMac = false;

        // with the MAC over the ciphertext it is verified before decrypting
        if (useExplicitNonce) {
            int recordEnd = ciphertextOffset + ciphertextLength;
            byte[] receivedMac = ByteUtils.copyOfRange(ciphertext, recordEnd - minMandatoryDataLen, recordEnd);
            byte[] actualMac = readMac.calculateMac(sequenceNumber, contentType, ciphertext, ciphertextOffset, ciphertextLength - minMandatoryDataLen);
            if (!ByteUtils.constantTimeAreEqual(actualMac, receivedMac)) {
                throw new TlsFatalAlert(AlertDescription.bad_record_mac);
            }
        }

        if (explicitIvEnabled) {
            // The first block is the record's IV, loaded into the cipher; decryption starts after
            // it.
            readCipher.a(false, new DelegatingCipherKey(null, ciphertext, ciphertextOffset, blockSize));
            ciphertextOffset += blockSize;
            macLen -= blockSize;
        }

        int minPaddingLen;
        if (useExplicitNonce) {
            minPaddingLen = 0;
        } else {
            minPaddingLen = minMandatoryDataLen;
        }

        int plaintextLen = macLen;
        // Decrypts in place, overwriting the caller's ciphertext array with plaintext.
        for (int i = 0; i < macLen; i += blockSize) {
            readCipher.processBlock(ciphertext, ciphertextOffset + i, ciphertext, ciphertextOffset + i);
        }

        int decodeResult = getPaddingLength(ciphertext, ciphertextOffset, macLen, blockSize, minPaddingLen);
        // Bad padding only sets a flag; in the inner-MAC case the MAC is still computed before any
        // exception.
        if (decodeResult == 0) {
            badMac = true;
        }
        plaintextLen -= decodeResult;

        // the MAC is always computed, even for bad padding, to keep the timing constant
        if (!useExplicitNonce) {
            // E.g. 48 encrypted bytes, padding length 4 and a 20-byte MAC leave 24; bad padding
            // subtracts 0, leaving 28.
            plaintextLen -= minMandatoryDataLen;
            byte[] decryptedMac = ByteUtils.copyOfRange(ciphertext, ciphertextOffset + plaintextLen, ciphertextOffset + plaintextLen + minMandatoryDataLen);
            byte[] calculatedMac = readMac.calculateMacConstantTime(sequenceNumber, contentType, ciphertext, ciphertextOffset, plaintextLen, macLen - minMandatoryDataLen, macKeyBuffer);

            badMac |= !ByteUtils.constantTimeAreEqual(calculatedMac, decryptedMac);
        }

        if (badMac) {
            throw new TlsFatalAlert(AlertDescription.bad_record_mac);
        }
        byte[] output = ByteUtils.copyOfRange(ciphertext, ciphertextOffset, ciphertextOffset + plaintextLen);
        return output;
    }

    /**
     * Create (and encrypt) a TLS encoded record to send to the remote peer.
     *
     * @param contentType   - Content type of the message.
     * @param plaintext     - Plain text of data
     * @return Encoded data to send to the remote peer.
     */
    @Override
    public byte[] encodePlaintext(long sequenceNumber, short contentType, byte[] plaintext, int plaintextOffset,
                                  int plaintextLength)
    {
        int blockSize = writeCipher.getBlockSize();
        int macSize = writeMac.getSize();
        bpe version = context.getServerVersion();

        boolean useExplicitIV = this.explicitIvEnabled;
        boolean useExplicitNonce = this.useExplicitNonce;

        final int uncompressedLength = plaintextLength + macSize;
        int paddedDataLength = useExplicitNonce ? plaintextLength : uncompressedLength;
        // Makes paddedDataLength + paddingLength + 1 a block multiple: 30 bytes with 16-byte
        // blocks gives 1, for 32 in all.
        int paddingLength = blockSize - 1 - (paddedDataLength % blockSize);

        if ((useExplicitNonce || !context.getSecurityParameters().l) && !version.g() && !version.j())
        {
            // Keeps the padding byte at most 255: paddingLength 1 with 16-byte blocks allows 15
            // extra blocks, up to 241.
            int max = (255 - paddingLength) / blockSize;
            paddingLength = paddingLength + (getRandomPaddingBlocks(context.getSecureRandom(), max) * blockSize);
        }

        final int ciphertextLength = uncompressedLength + paddingLength + 1;
        int totalRecordLength =  useExplicitIV ? ciphertextLength + blockSize : ciphertextLength;
        byte[] outBuf = new byte[totalRecordLength];
        int outOff = 0;

        if (useExplicitIV)
        {
            // The IV from context.a() goes into the cipher and, unencrypted, to the front of the
            // record.
            byte[] explicitIV = new byte[blockSize];
            context.a().nextBytes(explicitIV);
            writeCipher.a(true, new DelegatingCipherKey(null, explicitIV));
            System.arraycopy(explicitIV, 0, outBuf, outOff, explicitIV.length);
            outOff += explicitIV.length;
        }

        System.arraycopy(plaintext, plaintextOffset, outBuf, outOff, plaintextLength);
        outOff += plaintextLength;

        if (!useExplicitNonce)
        {
            byte[] mac = writeMac.calculateMac(sequenceNumber, contentType, plaintext, plaintextOffset, plaintextLength);
            System.arraycopy(mac, 0, outBuf, outOff, mac.length);
            outOff += mac.length;
        }

        for (int i = 0; i <= paddingLength; ++i) {
            outBuf[outOff++] = (byte)paddingLength;
        }

        // Encrypts in place from after the IV through the padding, a block multiple by the length
        // math above.
        for (int i = (useExplicitIV ? blockSize : 0); i < outOff; i += blockSize) {
            writeCipher.processBlock(outBuf, i, outBuf, i);
        }

        if (useExplicitNonce)
        {
            // This MAC covers the IV and ciphertext, as decodeCiphertext checks, and fills the
            // last macSize bytes counted in ciphertextLength.
            byte[] mac = writeMac.calculateMac(sequenceNumber, contentType, outBuf, 0, outOff);
            System.arraycopy(mac, 0, outBuf, outOff, mac.length);
        }

        return outBuf;
    }
}
