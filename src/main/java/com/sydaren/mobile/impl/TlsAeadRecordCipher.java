/*
 * Protects TLS records with an authenticated cipher. The constructor derives a key block from the
 * connection context, splits it into client and server keys and fixed IVs, and gives this end the
 * side that matches its role. For each record, encrypt and decrypt build a nonce from the implicit
 * IV and the sequence number, re-initialise the cipher with that nonce and 13 bytes of additional
 * data, and require exact output sizes.
 */
package com.sydaren.mobile.impl;

import org.spongycastle.crypto.tls.TlsFatalAlert;

public class TlsAeadRecordCipher implements RecordCipher {

    public TlsConnectionContext context;
    public int variant;
    public int explicitNonceLength;
    /**
     * Tag size in bytes; the cipher takes it in bits, hence 8·tagLength.
     */
    public int tagLength;
    public byte[] writeImplicitNonce;
    public byte[] readImplicitNonce;
    public AuthenticatedCipher encryptor;
    public AuthenticatedCipher decryptor;

    public TlsAeadRecordCipher(TlsConnectionContext context, AuthenticatedCipher clientWriteCipher, AuthenticatedCipher serverWriteCipher, int cipherKeySize, int macSize) throws TlsFatalAlert {
        this(context, clientWriteCipher, serverWriteCipher, cipherKeySize, macSize, 1);
    }

    public TlsAeadRecordCipher(TlsConnectionContext context, AuthenticatedCipher clientWriteCipher, AuthenticatedCipher serverWriteCipher, int cipherKeySize, int macSize, int variant) throws TlsFatalAlert {
        // Alert 80 is TLS internal_error, also used below for every size mismatch.
        if (!TlsCipherUtil.isSupported(context)) {
            throw new TlsFatalAlert((short) 80);
        }

        this.variant = variant;
        int fixed_iv_length;
        int record_iv_length;
        // Variant 1 uses 4 fixed IV bytes plus 8 explicit bytes per record; variant 2 uses a
        // 12-byte fixed IV and no explicit bytes. Both give a 12-byte nonce.
        switch (variant) {
            case 1:
                record_iv_length = 8;
                fixed_iv_length = 4;
                break;
            case 2:
                record_iv_length = 0;
                fixed_iv_length = 12;
                break;
            default:
                throw new TlsFatalAlert((short) 80);
        }
        this.explicitNonceLength = record_iv_length;

        this.context = context;
        this.tagLength = macSize;

        // Example: 16-byte keys in variant 1 need 2·16 + 2·4 = 40 bytes, laid out as client key
        // 0–15, server key 16–31, client IV 32–35 and server IV 36–39. 32-byte keys in variant 2
        // need 88 bytes.
        int key_block_size = (2 * cipherKeySize) + (2 * fixed_iv_length);
        byte[] key_block = TlsCipherUtil.deriveKeyBlock(context, key_block_size);

        int offset = 0;

        CipherKey client_write_key = new CipherKey(key_block, offset, cipherKeySize);
        offset += cipherKeySize;
        CipherKey server_write_key = new CipherKey(key_block, offset, cipherKeySize);
        offset += cipherKeySize;
        byte[] client_write_IV = ArrayUtil.copyOfRange(key_block, offset, offset + fixed_iv_length);
        offset += fixed_iv_length;
        byte[] server_write_IV = ArrayUtil.copyOfRange(key_block, offset, offset + fixed_iv_length);
        offset += fixed_iv_length;
        if (offset != key_block_size) {
            throw new TlsFatalAlert((short) 80);
        }

        CipherKey encryptKey, decryptKey;
        // Each end writes with its own key and IV and reads with the peer's, so the server's
        // encryptor mirrors the client's decryptor.
        if (context.isServer()) {
            this.writeImplicitNonce = server_write_IV;
            this.readImplicitNonce = client_write_IV;
            this.encryptor = serverWriteCipher;
            this.decryptor = clientWriteCipher;
            encryptKey = server_write_key;
            decryptKey = client_write_key;
        } else {
            this.writeImplicitNonce = client_write_IV;
            this.readImplicitNonce = server_write_IV;
            this.encryptor = clientWriteCipher;
            this.decryptor = serverWriteCipher;
            encryptKey = client_write_key;
            decryptKey = server_write_key;
        }

        // Keys are passed only in these two init calls; the per-record inits pass a null key with
        // the real nonce, so construction must finish before any record is processed.
        byte[] dummyNonce = new byte[fixed_iv_length + record_iv_length];
        encryptor.init(true, new AeadSpec(encryptKey, 8 * macSize, dummyNonce));
        decryptor.init(false, new AeadSpec(decryptKey, 8 * macSize, dummyNonce));
    }

    /**
     * Authentication failures of any kind surface as alert 20, bad_record_mac.
     */
    @Override
    public byte[] decrypt(long seqNo, short type, byte[] ciphertext, int inputOffset, int inputLength) throws TlsFatalAlert {
        int nonce_explicit_length = this.explicitNonceLength;

        // Records too short for the explicit nonce and tag get alert 50, decode_error; for
        // example, 20 bytes with a 16-byte tag and 8 explicit bytes gives −4.
        if (getPlaintextLength(inputLength) < 0) {
            throw new TlsFatalAlert((short) 50);
        }

        byte[] nonce = new byte[(this.readImplicitNonce.length + this.explicitNonceLength)];

        switch (variant) {
            // The nonce is the 4-byte read IV followed by the 8 explicit bytes at the start of the
            // record.
            case 1: {
                System.arraycopy(this.readImplicitNonce, 0, nonce, 0, this.readImplicitNonce.length);
                System.arraycopy(ciphertext, inputOffset, nonce, nonce.length - nonce_explicit_length, nonce_explicit_length);
                break;
            }
            // The sequence number goes into the last 8 of the 12 zeroed bytes, and then the whole
            // IV is XORed over the nonce.
            case 2: {
                TlsCipherUtil.writeUint64(seqNo, nonce, nonce.length - 8);

                int offset = 0;
                while (offset < readImplicitNonce.length) {
                    nonce[offset] ^= readImplicitNonce[offset];
                    ++offset;
                }

                break;
            }
            default:
                throw new TlsFatalAlert((short) 80);
        }


        // Skips the explicit bytes so that only ciphertext and tag reach the cipher.
        inputOffset += nonce_explicit_length;
        inputLength -= nonce_explicit_length;

        // outputLimit is the expected plaintext length, which also goes into the additional data,
        // just as encrypt passes its plaintext length.
        int outputLimit = decryptor.getOutputSize(inputLength);
        byte[] output = new byte[outputLimit];

        int offset = 0;
        byte[] additionalData = buildAdditionalData(seqNo, type, outputLimit);

        AeadSpec params = new AeadSpec(null, 8 * tagLength, nonce, additionalData);

        try {
            decryptor.init(false, params);
            offset += decryptor.processBytes(ciphertext, inputOffset, inputLength, output, offset);
            offset += decryptor.doFinal(output, offset);
        } catch (Exception e) {
            throw new TlsFatalAlert((short) 20, e);
        }
        if (offset != outputLimit) {
            throw new TlsFatalAlert((short) 80);
        }

        return output;
    }

    @Override
    public byte[] encrypt(long seqNo, short type, byte[] input, int inputOffset, int inputLength) throws TlsFatalAlert {
        byte[] nonce = new byte[(this.writeImplicitNonce.length + this.explicitNonceLength)];

        switch (variant) {
            // The sequence number serves as the 8 explicit bytes, placed after the 4-byte write
            // IV.
            case 1: {
                System.arraycopy(this.writeImplicitNonce, 0, nonce, 0, this.writeImplicitNonce.length);
                TlsCipherUtil.writeUint64(seqNo, nonce, this.writeImplicitNonce.length);
                break;
            }
            case 2: {
                TlsCipherUtil.writeUint64(seqNo, nonce, nonce.length - 8);

                int offset = 0;
                while (offset < writeImplicitNonce.length) {
                    nonce[offset] ^= writeImplicitNonce[offset];
                    ++offset;
                }
                break;
            }
            default:
                throw new TlsFatalAlert((short) 80);
        }

        int nonceLength = nonce.length;


        int outputSize = encryptor.getOutputSize(inputLength);
        // Example: 100 plaintext bytes with a 16-byte tag in variant 1 give 8 + 116 = 124 bytes,
        // and getPlaintextLength(124) returns 100.
        int outputLength = this.explicitNonceLength + outputSize;
        byte[] output = new byte[outputLength];

        int outputPos = 0;
        // The nonce's explicit tail is copied to the front of the record so that the peer can
        // rebuild the nonce.
        if (this.explicitNonceLength != 0) {
            System.arraycopy(nonce, nonceLength - this.explicitNonceLength, output, outputPos, this.explicitNonceLength);
            outputPos += this.explicitNonceLength;
        }

        byte[] aad = buildAdditionalData(seqNo, type, inputLength);
        AeadSpec params = new AeadSpec(null, 8 * tagLength, nonce, aad);
        try {
            encryptor.init(true, params);
            outputPos += this.encryptor.processBytes(input, inputOffset, inputLength, output, outputPos);
            outputPos += this.encryptor.doFinal(output, outputPos);
        } catch (Exception e) {
            // Encryption failures map to internal_error rather than bad_record_mac.
            throw new TlsFatalAlert((short) 80, e);
        }
        if (outputPos != outputLength) {
            throw new TlsFatalAlert((short) 80);
        }
        return output;
    }

    /**
     * Layout: sequence number in bytes 0–7, record type in byte 8, the server's protocol version
     * in bytes 9–10 and plaintext length in bytes 11–12.
     */
    public byte[] buildAdditionalData(long seqNo, short type, int len) {
        byte[] additional_data = new byte[13];
        TlsCipherUtil.writeUint64(seqNo, additional_data, 0);
        TlsCipherUtil.writeUint8(type, additional_data, 8);
        TlsCipherUtil.writeVersion(context.getServerVersion(), additional_data, 9);
        TlsCipherUtil.writeUint16(len, additional_data, 11);
        return additional_data;
    }

    /**
     * Negative when a record cannot hold its tag and explicit nonce.
     */
    public int getPlaintextLength(int ciphertextLength) {
        return ciphertextLength - tagLength - explicitNonceLength;
    }
}
