/*
 * Computes the MD5 digest on top of GeneralDigest. processWord packs four bytes at a time,
 * little-endian, into xBlock and runs processBlock whenever 16 words are stored. processBlock
 * folds the block into the four chaining words stateA to stateD and then empties the buffer.
 * processLength places the message bit count in the last two words, and doFinal writes the
 * chaining words out as 16 bytes and resets. copy, restoreState and copyFrom carry the whole state
 * between instances, so a running digest can be snapshotted.
 */
package com.sydaren.mobile.impl;

public class Md5Digest
    extends GeneralDigest
    implements ExtendedDigest
{
    private static final int DIGEST_LENGTH = 16;

    /**
     * Chaining words: reset loads fixed start values, and each processBlock adds its round results
     * onto them, wrapping modulo 2^32.
     */
    public int     stateA, stateB, stateC, stateD;
    /**
     * Count of words stored in xBlock, from 0 to 16. Reaching 16 triggers processBlock, which sets
     * it back to 0.
     */
    public int     wordCount;
    public int[]   xBlock = new int[16];

    /**
     * Standard constructor
     */
    public Md5Digest()
    {
        // Loads the starting chaining values and clears the word buffer so the new instance is
        // ready for input.
        reset();
    }

    /**
     * Copy constructor.  This will copy the state of the provided
     * message digest.
     */
    public Md5Digest(Md5Digest t)
    {
        super(t);

        // Brings over the chaining words, buffered words and word count, after which the two
        // digests advance independently.
        copyFrom(t);
    }

    private int rotateLeft(
        int x,
        int n)
    {
        // The unsigned >>> carries the high bits round to the low end, so rotateLeft(0x80000001,
        // 1) gives 0x00000003. Callers pass only the rotate constants below, which range from 4 to
        // 23.
        return (x << n) | (x >>> (32 - n));
    }

    private int choose(int x, int y, int z)
    {
        // Takes each bit from y where x has a 1 and from z where x has a 0; all 16 steps of the
        // first round use it.
        return (x & y) | ((~x) & z);
    }

    private int majority(int x, int y, int z)
    {
        // Here z selects: each bit comes from x where z has a 1 and from y where z has a 0. For
        // example, x=0xF0, y=0x0F, z=0xFF gives 0xF0. The second round uses it.
        return (x & z) | (y & (~z));
    }

    private int parity(int x, int y, int z)
    {
        // Bitwise XOR of the three words; it drives the third round.
        return (x ^ y ^ z);
    }

    @Override
    public void processWord(
        byte[] in,
        int inOff)
    {
        // Bytes are packed least significant first, so 01 02 03 04 gives the word 0x04030201. The
        // & 0xff stops a negative byte from sign-extending 1 bits across the word. in must have
        // four readable bytes from inOff.
        xBlock[wordCount++] = (in[inOff] & 0xff) | ((in[inOff + 1] & 0xff) << 8)
            | ((in[inOff + 2] & 0xff) << 16) | ((in[inOff + 3] & 0xff) << 24);

        // A full 16-word (64-byte) block is compressed at once, which also resets wordCount.
        if (wordCount == 16)
        {
            processBlock();
        }
    }

    private void writeWordLittleEndian(int n, byte[] out, int outOff)
    {
        // The inverse of the packing in processWord, lowest byte first: 0x04030201 is written as
        // 01 02 03 04.
        out[outOff] = (byte)n;
        out[outOff + 1] = (byte)(n >>> 8);
        out[outOff + 2] = (byte)(n >>> 16);
        out[outOff + 3] = (byte)(n >>> 24);
    }

    @Override
    public int doFinal(
        byte[] out,
        int outOff)
    {
        // finish runs first so the chaining words written below include everything it processes.
        // out needs 16 bytes of room from outOff.
        finish();

        writeWordLittleEndian(stateA, out, outOff);
        writeWordLittleEndian(stateB, out, outOff + 4);
        writeWordLittleEndian(stateC, out, outOff + 8);
        writeWordLittleEndian(stateD, out, outOff + 12);

        // Resetting after output lets the same instance start a new digest, but the result cannot
        // be read a second time.
        reset();

        // Always 16: four words of four bytes each.
        return DIGEST_LENGTH;
    }

    /**
     * reset the chaining variables
     */
    @Override
    public void reset()
    {
        super.reset();

        // Fixed starting chaining values; every digest, fresh or after doFinal, begins from these.
        stateA = 0x67452301;
        stateB = 0xefcdab89;
        stateC = 0x98badcfe;
        stateD = 0x10325476;

        wordCount = 0;
        // Clears leftover words so a later partial block starts from zeros.
        for (int i = 0; i != xBlock.length; i++)
        {
            xBlock[i] = 0;
        }
    }

    // round 1 left rotates
    private static final int S11 = 7;
    private static final int S12 = 12;
    private static final int S13 = 17;
    private static final int S14 = 22;

    // round 2 left rotates
    private static final int S21 = 5;
    private static final int S22 = 9;
    private static final int S23 = 14;
    private static final int S24 = 20;

    // round 3 left rotates
    private static final int S31 = 4;
    private static final int S32 = 11;
    private static final int S33 = 16;
    private static final int S34 = 23;

    // round 4 left rotates
    private static final int S41 = 6;
    private static final int S42 = 10;
    private static final int S43 = 15;
    private static final int S44 = 21;

    public final int invertedChoose(int x, int y, int z)
    {
        // Computes y XOR (x OR NOT z); it feeds the fourth round.
        return y ^ (x | (~z));
    }

    @Override
    public void processBlock()
    {
        // Works on local copies so the chaining words change only once, after all 64 steps.
        int a = stateA;
        int b = stateB;
        int c = stateC;
        int d = stateD;

        //
        // Round 1 - F cycle, 16 times.
        // 
        a = b + rotateLeft((a + choose(b, c, d) + xBlock[0] - 680876936), S11);

        // Every step has the same shape. It adds the round function of the other three words, one
        // block word and a fixed constant to the target, rotates the sum, then adds the previous
        // step's result. Targets cycle a, d, c, b, and int addition wraps modulo 2^32. Round one
        // reads block words 0 to 15 in order.
        d = a + rotateLeft((d + choose(a, b, c) + xBlock[1] - 389564586), S12);

        c = d + rotateLeft((c + choose(d, a, b) + xBlock[2] + 606105819), S13);

        b = c + rotateLeft((b + choose(c, d, a) + xBlock[3] - 1044525330), S14);

        a = b + rotateLeft((a + choose(b, c, d) + xBlock[4] - 176418897), S11);

        d = a + rotateLeft((d + choose(a, b, c) + xBlock[5] + 1200080426), S12);

        c = d + rotateLeft((c + choose(d, a, b) + xBlock[6] - 1473231341), S13);

        b = c + rotateLeft((b + choose(c, d, a) + xBlock[7] - 45705983), S14);

        a = b + rotateLeft((a + choose(b, c, d) + xBlock[8] + 1770035416), S11);

        d = a + rotateLeft((d + choose(a, b, c) + xBlock[9] - 1958414417), S12);

        c = d + rotateLeft((c + choose(d, a, b) + xBlock[10] - 42063), S13);

        b = c + rotateLeft((b + choose(c, d, a) + xBlock[11] - 1990404162), S14);

        a = b + rotateLeft((a + choose(b, c, d) + xBlock[12] + 1804603682), S11);

        d = a + rotateLeft((d + choose(a, b, c) + xBlock[13] - 40341101), S12);

        c = d + rotateLeft((c + choose(d, a, b) + xBlock[14] - 1502002290), S13);

        b = c + rotateLeft((b + choose(c, d, a) + xBlock[15] + 1236535329), S14);

        //
        // Round 2 - G cycle, 16 times.
        // 
        a = b + rotateLeft((a + majority(b, c, d) + xBlock[1] - 165796510), S21);

        // Round two reads block words starting at 1 and stepping by 5 mod 16: 1, 6, 11, 0, 5, and
        // so on.
        d = a + rotateLeft((d + majority(a, b, c) + xBlock[6] - 1069501632), S22);

        c = d + rotateLeft((c + majority(d, a, b) + xBlock[11] + 643717713), S23);

        b = c + rotateLeft((b + majority(c, d, a) + xBlock[0] - 373897302), S24);

        a = b + rotateLeft((a + majority(b, c, d) + xBlock[5] - 701558691), S21);

        d = a + rotateLeft((d + majority(a, b, c) + xBlock[10] + 38016083), S22);

        c = d + rotateLeft((c + majority(d, a, b) + xBlock[15] - 660478335), S23);

        b = c + rotateLeft((b + majority(c, d, a) + xBlock[4] - 405537848), S24);

        a = b + rotateLeft((a + majority(b, c, d) + xBlock[9] + 568446438), S21);

        d = a + rotateLeft((d + majority(a, b, c) + xBlock[14] - 1019803690), S22);

        c = d + rotateLeft((c + majority(d, a, b) + xBlock[3] - 187363961), S23);

        b = c + rotateLeft((b + majority(c, d, a) + xBlock[8] + 1163531501), S24);

        a = b + rotateLeft((a + majority(b, c, d) + xBlock[13] - 1444681467), S21);

        d = a + rotateLeft((d + majority(a, b, c) + xBlock[2] - 51403784), S22);

        c = d + rotateLeft((c + majority(d, a, b) + xBlock[7] + 1735328473), S23);

        b = c + rotateLeft((b + majority(c, d, a) + xBlock[12] - 1926607734), S24);

        //
        // Round 3 - H cycle, 16 times.
        // 
        a = b + rotateLeft((a + parity(b, c, d) + xBlock[5] - 378558), S31);

        // Round three starts at word 5 and steps by 3 mod 16: 5, 8, 11, 14, 1, and so on.
        d = a + rotateLeft((d + parity(a, b, c) + xBlock[8] - 2022574463), S32);

        c = d + rotateLeft((c + parity(d, a, b) + xBlock[11] + 1839030562), S33);

        b = c + rotateLeft((b + parity(c, d, a) + xBlock[14] - 35309556), S34);

        a = b + rotateLeft((a + parity(b, c, d) + xBlock[1] - 1530992060), S31);

        d = a + rotateLeft((d + parity(a, b, c) + xBlock[4] + 1272893353), S32);

        c = d + rotateLeft((c + parity(d, a, b) + xBlock[7] - 155497632), S33);

        b = c + rotateLeft((b + parity(c, d, a) + xBlock[10] - 1094730640), S34);

        a = b + rotateLeft((a + parity(b, c, d) + xBlock[13] + 681279174), S31);

        d = a + rotateLeft((d + parity(a, b, c) + xBlock[0] - 358537222), S32);

        c = d + rotateLeft((c + parity(d, a, b) + xBlock[3] - 722521979), S33);

        b = c + rotateLeft((b + parity(c, d, a) + xBlock[6] + 76029189), S34);

        a = b + rotateLeft((a + parity(b, c, d) + xBlock[9] - 640364487), S31);

        d = a + rotateLeft((d + parity(a, b, c) + xBlock[12] - 421815835), S32);

        c = d + rotateLeft((c + parity(d, a, b) + xBlock[15] + 530742520), S33);

        b = c + rotateLeft((b + parity(c, d, a) + xBlock[2] - 995338651), S34);

        //
        // Round 4 - I cycle, 16 times.
        // 
        a = b + rotateLeft((a + invertedChoose(b, c, d) + xBlock[0] - 198630844), S41);

        // Round four starts at word 0 and steps by 7 mod 16: 0, 7, 14, 5, 12, and so on.
        d = a + rotateLeft((d + invertedChoose(a, b, c) + xBlock[7] + 1126891415), S42);

        c = d + rotateLeft((c + invertedChoose(d, a, b) + xBlock[14] - 1416354905), S43);

        b = c + rotateLeft((b + invertedChoose(c, d, a) + xBlock[5] - 57434055), S44);

        a = b + rotateLeft((a + invertedChoose(b, c, d) + xBlock[12] + 1700485571), S41);

        d = a + rotateLeft((d + invertedChoose(a, b, c) + xBlock[3] - 1894986606), S42);

        c = d + rotateLeft((c + invertedChoose(d, a, b) + xBlock[10] - 1051523), S43);

        b = c + rotateLeft((b + invertedChoose(c, d, a) + xBlock[1] - 2054922799), S44);

        a = b + rotateLeft((a + invertedChoose(b, c, d) + xBlock[8] + 1873313359), S41);

        d = a + rotateLeft((d + invertedChoose(a, b, c) + xBlock[15] - 30611744), S42);

        c = d + rotateLeft((c + invertedChoose(d, a, b) + xBlock[6] - 1560198380), S43);

        b = c + rotateLeft((b + invertedChoose(c, d, a) + xBlock[13] + 1309151649), S44);

        a = b + rotateLeft((a + invertedChoose(b, c, d) + xBlock[4] - 145523070), S41);

        d = a + rotateLeft((d + invertedChoose(a, b, c) + xBlock[11] - 1120210379), S42);

        c = d + rotateLeft((c + invertedChoose(d, a, b) + xBlock[2] + 718787259), S43);

        b = c + rotateLeft((b + invertedChoose(c, d, a) + xBlock[9] - 343485551), S44);

        // Adding the block result onto the previous chaining words makes each block's output
        // depend on all earlier blocks.
        stateA += a;
        stateB += b;
        stateC += c;
        stateD += d;

        // Empties the buffer and count so the next 16 words start from zeros.
        wordCount = 0;
        for (int i = 0; i != xBlock.length; i++)
        {
            xBlock[i] = 0;
        }
    }

    @Override
    public void processLength(long bitCount)
    {
        // Words 14 and 15 hold the length. If more than 14 words are already filled there is no
        // room, so the current block is compressed first and the length goes into the fresh,
        // zeroed block.
        if (wordCount > 14)
        {
            processBlock();
        }

        // The bit count is split low word first: a count of 2^32 + 8 bits stores 8 in word 14 and
        // 1 in word 15.
        xBlock[14] = (int)bitCount;
        xBlock[15] = (int)(bitCount >>> 32);
    }

    public final void copyFrom(Md5Digest d)
    {
        // Copies the inherited state, then this class's chaining words, block and counter. The
        // block is copied element by element into this instance's own array, so the two digests
        // never share it.
        super.copyIn(d);

        stateA = d.stateA;
        stateB = d.stateB;
        stateC = d.stateC;
        stateD = d.stateD;

        System.arraycopy(d.xBlock, 0, xBlock, 0, d.xBlock.length);

        wordCount = d.wordCount;
    }

    @Override
    public void restoreState(
        DigestState state)
    {
        // Accepts only an Md5Digest state; any other DigestState fails the cast with
        // ClassCastException.
        copyFrom((Md5Digest)state);
    }

    @Override
    public DigestState copy()
    {
        // Snapshots the running digest, for example to finish one copy while the original keeps
        // taking input.
        return new Md5Digest(this);
    }

    @Override
    public String getAlgorithmName()
    {
        return StringTable.StringLookup.get(13855);
    }

    @Override
    public int getDigestSize()
    {
        // The same 16 that doFinal writes and returns.
        return DIGEST_LENGTH;
    }
}
