package com.sydaren.mobile.impl;

import org.spongycastle.crypto.DataLengthException;
import org.spongycastle.crypto.OutputLengthException;

/**
* A buffer wrapper for a block cipher.
*/
public class BufferedBlockCipher
{
    /**
     * Between calls bufferedCount stays below buffer.length, because a full buffer is processed
     * and cleared at once.
     */
    public byte[] buffer;
    public int bufferedCount = 0;
    public boolean padded;
    public BlockCipher cipher;
    public boolean encrypting;

    public boolean initialized;

    /**
    * return the blocksize for the underlying cipher.
    *
    * @return the blocksize for the underlying cipher.
    */
    public int getBlockSize()
    {
        return cipher.getBlockSize();
    }

    /**
    * return the number of buffered bytes plus length.
    *
    * @param length the length of the input.
    * @return the buffered byte count plus length.
    */
    public int getUpdateOutputSize(
        int length)
    {
        // Upper bound that ignores block boundaries: 5 buffered plus 30 new gives 35.
        return length + bufferedCount;
    }

    /**
    * return the size of the output produced by processing an input of
    * length bytes together with the buffered bytes.
    *
    * @param length the length of the input.
    * @return the number of bytes output for length bytes of input.
    */
    public int getOutputSize(
        int length)
    {
        int total       = length + bufferedCount;
        // Rounds down to whole buffers: with 16-byte buffers, 5 buffered plus 30 new gives 35 - 3
        // = 32.
        int leftOver    = total % buffer.length;

        if (padded && encrypting)
        {
            leftOver -= cipher.getBlockSize() + 2;
        }

        return total - leftOver;
    }

    /**
    * Initialise the buffered cipher and the underlying cipher.
    *
    * @param forEncryption if true the cipher is initialised for
    *  encryption, if false for decryption.
    * @param keyParam the key and other data required by the cipher.
    *
    */
    public void init(
        boolean             forEncryption,
        Credential2        keyParam)
    {
        encrypting = forEncryption;

        // Clears leftover bytes before the new key is set, so data from an earlier run is never
        // mixed into the new run's output.
        reset();

        cipher.init(forEncryption, keyParam);
    }

    /**
    * process an array of bytes, producing output if necessary.
    *
    * @param in the input byte array.
    * @param inOff the offset at which the input data starts.
    * @param len the number of bytes to be copied out of the input array.
    * @param out the space for any output that might be produced.
    * @param outOff the offset from which the output will be copied.
    * @return the number of output bytes copied to out.
    * @exception OutputLengthException if there isn't enough space in out.
    */
    public int processBytes(
        byte[]  in,
        int     inOff,
        int     len,
        byte[]  out,
        int     outOff)
    {
        if (len < 0)
        {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize   = getBlockSize();
        int length      = getOutputSize(len);

        // The output space is checked only when at least one whole block will be produced.
        if (length > 0)
        {
            if ((outOff + length) > out.length)
            {
                throw new OutputLengthException("output buffer too short");
            }
        }

        int resultLen = 0;
        int gapLen = buffer.length - bufferedCount;

        // Example with a 16-byte block, 5 bytes buffered and 40 new bytes: 11 complete the buffer,
        // one block from the input follows, 13 bytes stay buffered, and 32 are returned.
        if (len > gapLen)
        {
            System.arraycopy(in, inOff, buffer, bufferedCount, gapLen);

            resultLen += cipher.processBlock(buffer, 0, out, outOff);

            bufferedCount = 0;
            len -= gapLen;
            inOff += gapLen;

            // Steps by blockSize while comparing with buffer.length, so the two must be equal. The
            // strict comparison leaves the last full block to the buffer check below.
            while (len > buffer.length)
            {
                resultLen += cipher.processBlock(in, inOff, out, outOff + resultLen);

                len -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, buffer, bufferedCount, len);

        bufferedCount += len;

        if (bufferedCount == buffer.length)
        {
            resultLen += cipher.processBlock(buffer, 0, out, outOff + resultLen);
            bufferedCount = 0;
        }

        return resultLen;
    }

    /**
    * Process the last block in the buffer.
    *
    * @param out the array the block currently being held is copied into.
    * @param outOff the offset at which the copying starts.
    * @return the number of output bytes copied to out.
    * @exception OutputLengthException if there is insufficient space in out.
    * @exception DataLengthException if bytes are buffered while initialized is false.
    */
    public int finishBlock(
    	byte[]  out,
    	int     outOff)
    {
    	try
    	{
			if (outOff + bufferedCount > out.length)
			{
				throw new OutputLengthException(StringTable.StringLookup.decode(16666));
			}

			int totalBytesCopied = 0;

	    	if (bufferedCount != 0)
	    	{
	    		if (!initialized)
	    		{
	    			throw new DataLengthException(StringTable.StringLookup.decode(16665));
	    		}

				// Encrypts in place and copies out only the bytes that were buffered, not the
				// whole block.
				cipher.processBlock(buffer, 0, buffer, 0);
				totalBytesCopied = bufferedCount;
				bufferedCount = 0;
				System.arraycopy(buffer, 0, out, outOff, totalBytesCopied);
	    	}

        	return totalBytesCopied;
	    }
		finally
		{
			// Clean up
			reset();
		}
    }

    /**
    * Reset the buffer and the underlying cipher.
    */
    public void reset()
    {
        //
        // clean the buffer.
        //
        for (int i = 0; i < buffer.length; i++)
        {
            // Zeroing keeps earlier input from staying in memory after a reset.
            buffer[i] = 0;
        }

        bufferedCount = 0;

        //
        // reset the underlying cipher.
        //
        cipher.reset();
    }
}
