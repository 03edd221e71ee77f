/*
 * Protects TLS records with a MAC only and leaves the content unencrypted. The constructor derives
 * two MAC keys from the key block and assigns them by role. encrypt() appends a MAC and decrypt()
 * checks and strips it, and with no digests both just copy the bytes.
 */
package com.sydaren.mobile.impl;

import org.spongycastle.crypto.tls.AlertDescription;
import org.spongycastle.crypto.tls.TlsFatalAlert;

public class TlsCipherPair implements RecordCipher {
    public TlsContext context;
    public MacState readCipher;
    public MacState writeCipher;

    public TlsCipherPair(TlsContext context, Digest2 readDigest, Digest2 writeDigest)
            throws TlsFatalAlert {

        // Both digests or neither must be given; passing exactly one throws internal_error.
        if ((readDigest == null) != (writeDigest == null)) {
            throw new TlsFatalAlert(AlertDescription.internal_error);
        }
        this.context = context;

        MacState clientWriteCipher = null;
        MacState serverWriteCipher = null;

        if (readDigest != null) {
            int readCount = readDigest.getDigestSize(), writeCount = writeDigest.getDigestSize();

            // Key block layout, for example with two 20-byte digests: 40 bytes, with the client
            // MAC key at bytes 0 to 19 and the server MAC key at bytes 20 to 39.
            int count = 0 + readCount + writeCount;
            byte[] gen = TlsKeyUtils.calculateKeyBlock(context, count);

            clientWriteCipher = new MacState(context, readDigest, gen, 0, readCount);
            count = 0 + readCount;
            serverWriteCipher = new MacState(context, writeDigest, gen, count, writeCount);
            count = count + writeCount;

            if (count != 0 + readCount + writeCount) {
                throw new TlsFatalAlert(AlertDescription.internal_error);
            }
        }

        // A server writes with the server key and checks incoming records with the client key; a
        // client does the opposite.
        if (context.isServer()) {
            this.writeCipher = serverWriteCipher;
            this.readCipher = clientWriteCipher;
        } else {
            this.writeCipher = clientWriteCipher;
            this.readCipher = serverWriteCipher;
        }
    }

    @Override
    public byte[] decrypt(long seqNo, short type, byte[] ciphertext, int offset, int len) throws TlsFatalAlert {

        byte[] cipherPart = null;

        if (this.readCipher == null) {
            cipherPart = ArrayUtils.copyOfRange(ciphertext, offset, offset + len);
        } else {
            int macLength = this.readCipher.getSize();

            // A record shorter than the MAC cannot contain one and is a decode error.
            if (len < macLength) {
                throw new TlsFatalAlert(AlertDescription.decode_error);
            }

            // For example, len 30 with a 20-byte MAC gives content at bytes 0 to 9 past offset and
            // the MAC at bytes 10 to 29.
            int macInputLen = len - macLength;
            int macOff = offset + macInputLen;

            byte[] receivedMac = ArrayUtils.copyOfRange(ciphertext, macOff, offset + len);
            byte[] computedMac = this.readCipher.calculateMac(seqNo, type, ciphertext, offset, macInputLen);

            // A mismatch raises bad_record_mac, so content is returned only after its MAC matches.
            if (!ArrayUtils.areEqual(receivedMac, computedMac)) {
                throw new TlsFatalAlert(AlertDescription.bad_record_mac);
            }

            cipherPart = ArrayUtils.copyOfRange(ciphertext, offset, macOff);
        }

        return cipherPart;
    }

    @Override
    public byte[] encrypt(long seqNo, short type, byte[] plaintext, int offset, int len) {

        byte[] outBuf = null;

        if (this.writeCipher == null) {
            outBuf = ArrayUtils.copyOfRange(plaintext, offset, offset + len);
        } else {

            // The MAC is computed from the sequence number, record type and the len content bytes;
            // the output is the content followed by the MAC.
            byte[] mac = this.writeCipher.calculateMac(seqNo, type, plaintext, offset, len);
            outBuf = new byte[len + mac.length];

            System.arraycopy(plaintext, offset, outBuf, 0, len);
            System.arraycopy(mac, 0, outBuf, len, mac.length);
        }

        return outBuf;
    }
}
