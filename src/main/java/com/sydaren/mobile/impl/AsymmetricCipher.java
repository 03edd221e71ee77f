package com.sydaren.mobile.impl;

import org.spongycastle.crypto.InvalidCipherTextException;

/**
 * Base interface for an asymmetric cipher algorithm.
 */
public interface AsymmetricCipher
{
    /**
     * initialise the cipher.
     *
     * @param forEncryption if true we are encrypting, else decrypting.
     * @param param the key parameters required for the cipher.
     */
    public void init(boolean forEncryption, Credential2 param);

    /**
     * returns the largest size an input block can be.
     * 
     * @return maximum size for an input block.
     */
    public int getInputBlockSize();
    
    /**
     * returns the maximum size of the block produced by this cipher.
     * 
     * @return maximum size of the output block produced by the cipher.
     */
    public int getOutputBlockSize();
       
    /**
     * process the block of len bytes stored in in from offset inOff.
     * 
     * @param in the input data
     * @param inOff offset into the in array where the data starts
     * @param len the length of the block to be processed.
     * @return the resulting byte array of the encryption/decryption process.
     */
    public byte[] processBlock(byte[] in, int inOff, int len) throws InvalidCipherTextException;
}
