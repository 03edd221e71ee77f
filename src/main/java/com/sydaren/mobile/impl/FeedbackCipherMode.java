/*
 * Turns a block cipher into a byte stream cipher. The cipher encrypts a shift register to make a
 * keystream block, and each input byte is XORed with the next keystream byte. After blockSize
 * bytes the register shifts left and takes the keystream block, not the ciphertext, as its new
 * tail. The keystream never depends on the data, so the same calls both encrypt and decrypt.
 */
package com.sydaren.mobile.impl;

/**
 * Stream mode over a block cipher that feeds each output block back into the register.
 */
public class FeedbackCipherMode extends BufferedCipher {
    public byte[] iv;
    public byte[] feedbackRegister;
    public byte[] outBlock;
    public int blockSize;
    public BlockCipherEngine cipher;
    public int byteCount;

    /**
     * Leaves iv, feedbackRegister, outBlock and cipher unset; they must be assigned before init or
     * reset, because both dereference them.
     */
    protected FeedbackCipherMode() {
        super(null);
    }

    @Override
    public void init(boolean forEncryption, CipherKey key) {
        if (key instanceof DelegatingCipherKey) {
            DelegatingCipherKey delegatingCipherKey = (DelegatingCipherKey) key;

            byte[] ivBytes = delegatingCipherKey.getBytes();
            // A short IV is right-aligned and zero-padded on the left: 12 bytes into a 16-byte iv
            // fill positions 4 to 15 and zero positions 0 to 3. A longer IV is cut to iv.length.
            if (ivBytes.length < iv.length) {
                System.arraycopy(ivBytes, 0, iv, iv.length - ivBytes.length, ivBytes.length);
                for (int i = 0; i < iv.length - ivBytes.length; i++) {
                    iv[i] = 0;
                }
            } else {
                System.arraycopy(ivBytes, 0, iv, 0, iv.length);
            }

            reset();

            if (delegatingCipherKey.getDelegate() != null) {
                // The cipher is always set up in the forward direction, whatever forEncryption
                // says, because returnByte only ever encrypts the register.
                cipher.init(true, delegatingCipherKey.getDelegate());
            }

            // if null it's an iv changed only.
        } else {
            reset();

            // A null key only rewinds the register and keeps the key the cipher already has.
            if (key != null) {
                cipher.init(true, key);
            }
        }
    }

    @Override
    public byte returnByte(byte in) {
        // A byteCount of 0 means the last keystream block is used up, or reset has just run, so a
        // fresh block is made from the register.
        if (byteCount == 0) {
            cipher.processBlock(feedbackRegister, 0, outBlock, 0);
        }

        byte out = (byte) (in ^ outBlock[byteCount++]);

        if (byteCount == blockSize) {
            byteCount = 0;

            // Shift by blockSize and append the keystream block: with a 16-byte register and
            // blockSize 8, bytes 8 to 15 move to 0 to 7 and outBlock fills 8 to 15.
            System.arraycopy(feedbackRegister, blockSize,
                    feedbackRegister, 0,
                    feedbackRegister.length - blockSize);

            System.arraycopy(outBlock, 0,
                    feedbackRegister, feedbackRegister.length - blockSize,
                    blockSize);
        }

        return out;
    }

    @Override
    public String getAlgorithmName() {
        // Appends a looked-up string and the block size in bits, for example 64 when blockSize is
        // 8.
        return cipher.getAlgorithmName() + dch.aa.b(6433) + 8 * blockSize;
    }

    @Override
    public int getBlockSize() {
        return blockSize;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        processBytes(in, inOff, blockSize, out, outOff);

        return blockSize;
    }

    @Override
    public void reset() {
        // Only iv.length bytes are reloaded, and byteCount is cleared so the next byte triggers a
        // new keystream block.
        System.arraycopy(iv, 0,
                feedbackRegister, 0,
                iv.length);

        byteCount = 0;

        cipher.reset();
    }
}
