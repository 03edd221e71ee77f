/*
 * Computes a SHA-1 digest on top of GeneralDigest. processWord takes input as big-endian 32-bit
 * words and fills a 16-word block; when the block is full, processBlock folds it into the five
 * chaining words h0 to h4. processLength puts the bit length in the last two words of the final
 * block. doFinal then writes the chaining words out as 20 bytes and resets. The copy paths
 * duplicate the chaining words, wordBuffer and wordOffset, so a partly hashed instance can be
 * forked.
 */
package com.sydaren.mobile.impl;

public class Sha1Digest extends GeneralDigest implements ExtendedDigest {
    public int h0;
    public int h1;
    public int h2;
    public int h3;
    public int h4;
    /**
     * Slots 0 to 15 hold the current block, and processBlock expands it in place to 80 words, so
     * the array must keep length 80.
     */
    public int[] wordBuffer = new int[80];
    /**
     * Index of the next free slot in 0 to 15. Reaching 16 triggers processBlock, which sets it
     * back to 0.
     */
    public int wordOffset;

    public Sha1Digest() {
        reset();
    }

    /**
     * Forks the running state of source: the copy and the source can then take different remaining
     * input, and each gives its own digest.
     */
    public Sha1Digest(Sha1Digest source) {
        super(source);
        copyState(source);
    }

    @Override
    public void copyIn(DigestState source) {
        // Throws ClassCastException when source is not a Sha1Digest.
        Sha1Digest engine = (Sha1Digest)source;

        super.copyGeneralState(engine);

        copyState(engine);
    }

    @Override
    public DigestState copy() {
        return new Sha1Digest(this);
    }

    public final void copyState(Sha1Digest source) {
        h0 = source.h0;
        h1 = source.h1;
        h2 = source.h2;
        h3 = source.h3;
        h4 = source.h4;

        System.arraycopy(source.wordBuffer, 0, wordBuffer, 0, source.wordBuffer.length);

        wordOffset = source.wordOffset;
    }

    /**
     * return the algorithm name
     *
     * @return the algorithm name
     */
    @Override
    public String getAlgorithmName() {
        return StringTable.StringLookup.get(39734);
    }

    /**
     * return the size, in bytes, of the digest produced by this message digest.
     *
     * @return the size, in bytes, of the digest produced by this message digest.
     */
    @Override
    public int getDigestSize() {
        // Five 32-bit chaining words give 5 × 4 = 20 bytes.
        return 20;
    }

    @Override
    public void processWord(byte[] in, int inOff) {
        // The first byte needs no 0xff mask because the shift by 24 pushes its sign-extended bits
        // out. For example, bytes 01 02 03 04 give 0x01020304.
        int n = in[  inOff] << 24;
        n |= (in[++inOff] & 0xff) << 16;
        n |= (in[++inOff] & 0xff) << 8;
        n |= (in[++inOff] & 0xff);
        wordBuffer[wordOffset] = n;

        if (++wordOffset == 16)
        {
            processBlock();
        }
    }

    @Override
    public void processLength(long bitLength) {
        // Slots 14 and 15 must be free for the 64-bit length. When wordOffset is 15, the current
        // block is compressed first and the length goes into a fresh, zeroed block.
        if (wordOffset > 14) {
            processBlock();
        }

        // High half in slot 14, low half in slot 15. For bitLength 24, slot 14 gets 0 and slot 15
        // gets 24.
        wordBuffer[14] = (int) (bitLength >>> 32);
        wordBuffer[15] = (int) bitLength;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        finish();

        // Fills out[outOff] through out[outOff + 19], so out needs at least 20 bytes from outOff.
        ByteUtils.intToBigEndian(h0, out, outOff);
        ByteUtils.intToBigEndian(h1, out, outOff + 4);
        ByteUtils.intToBigEndian(h2, out, outOff + 8);
        ByteUtils.intToBigEndian(h3, out, outOff + 12);
        ByteUtils.intToBigEndian(h4, out, outOff + 16);

        // Lets the same instance hash another message without a separate reset call.
        reset();

        return 20;
    }

    /*
     * reset the chaining variables
     */
    @Override
    public void reset() {
        super.reset();

        h0 = 1732584193;
        h1 = -271733879;  //0xefcdab89;
        h2 = -1732584194; //0x98badcfe;
        h3 = 271733878;   //0x10325476;
        h4 = -1009589776; //0xc3d2e1f0;

        // Clears all 80 slots, so no words from the previous message remain.
        wordOffset = 0;
        for (int i = 0; i != wordBuffer.length; i++)
        {
            wordBuffer[i] = 0;
        }
    }

    //
    // Additive constants
    //
    private int y1 = 0x5a827999;
    private int y2 = 0x6ed9eba1;
    private int y3 = 0x8f1bbcdc;
    private int y4 = 0xca62c1d6;

    /**
     * Bitwise choose: each bit comes from v where u is 1 and from w where u is 0. For example,
     * u=1100, v=1010, w=0110 gives 1010.
     */
    public final int f(
            int u,
            int v,
            int w)
    {
        return (u & v) | ((~u) & w);
    }

    public final int h(
            int u,
            int v,
            int w)
    {
        return u ^ v ^ w;
    }

    /**
     * Bitwise majority: a bit is 1 when at least two of the three inputs have it set.
     */
    public final int g(
            int u,
            int v,
            int w)
    {
        return (u & v) | (u & w) | (v & w);
    }

    /**
     * Unfilled slots among 0 to 15 are zero, because reset and the end of this method clear them.
     */
    @Override
    public void processBlock() {
        //
        // expand 16 word block into 80 word block.
        //
        for (int i = 16; i < 80; i++)
        {
            // XOR of the words 3, 8, 14 and 16 places back, rotated left by 1.
            int t = wordBuffer[i - 3] ^ wordBuffer[i - 8] ^ wordBuffer[i - 14] ^ wordBuffer[i - 16];
            wordBuffer[i] = t << 1 | t >>> 31;
        }

        //
        // set up working variables.
        //
        int A = h0;
        // Working copies, so that the chaining words change only once, at the end of the block.
        int B = h1;
        int C = h2;
        int D = h3;
        int E = h4;

        //
        // round 1
        //
        int idx = 0;

        // Each pass consumes five words, so the four rounds use idx 0 to 79. Each statement
        // updates a different variable, so the roles rotate without any moves.
        for (int j = 0; j < 4; j++)
        {
            // E = rotateLeft(A, 5) + f(B, C, D) + E + wordBuffer[idx++] + y1
            // B = rotateLeft(B, 30)
            E += (A << 5 | A >>> 27) + f(B, C, D) + wordBuffer[idx++] + y1;
            // Rotate left by 30. The int additions above wrap modulo 2^32.
            B = B << 30 | B >>> 2;

            D += (E << 5 | E >>> 27) + f(A, B, C) + wordBuffer[idx++] + y1;
            A = A << 30 | A >>> 2;

            C += (D << 5 | D >>> 27) + f(E, A, B) + wordBuffer[idx++] + y1;
            E = E << 30 | E >>> 2;

            B += (C << 5 | C >>> 27) + f(D, E, A) + wordBuffer[idx++] + y1;
            D = D << 30 | D >>> 2;

            A += (B << 5 | B >>> 27) + f(C, D, E) + wordBuffer[idx++] + y1;
            C = C << 30 | C >>> 2;
        }

        //
        // round 2
        //
        for (int j = 0; j < 4; j++)
        {
            // E = rotateLeft(A, 5) + h(B, C, D) + E + wordBuffer[idx++] + y2
            // B = rotateLeft(B, 30)
            E += (A << 5 | A >>> 27) + h(B, C, D) + wordBuffer[idx++] + y2;
            B = B << 30 | B >>> 2;

            D += (E << 5 | E >>> 27) + h(A, B, C) + wordBuffer[idx++] + y2;
            A = A << 30 | A >>> 2;

            C += (D << 5 | D >>> 27) + h(E, A, B) + wordBuffer[idx++] + y2;
            E = E << 30 | E >>> 2;

            B += (C << 5 | C >>> 27) + h(D, E, A) + wordBuffer[idx++] + y2;
            D = D << 30 | D >>> 2;

            A += (B << 5 | B >>> 27) + h(C, D, E) + wordBuffer[idx++] + y2;
            C = C << 30 | C >>> 2;
        }

        //
        // round 3
        //
        for (int j = 0; j < 4; j++)
        {
            // E = rotateLeft(A, 5) + g(B, C, D) + E + wordBuffer[idx++] + y3
            // B = rotateLeft(B, 30)
            E += (A << 5 | A >>> 27) + g(B, C, D) + wordBuffer[idx++] + y3;
            B = B << 30 | B >>> 2;

            D += (E << 5 | E >>> 27) + g(A, B, C) + wordBuffer[idx++] + y3;
            A = A << 30 | A >>> 2;

            C += (D << 5 | D >>> 27) + g(E, A, B) + wordBuffer[idx++] + y3;
            E = E << 30 | E >>> 2;

            B += (C << 5 | C >>> 27) + g(D, E, A) + wordBuffer[idx++] + y3;
            D = D << 30 | D >>> 2;

            A += (B << 5 | B >>> 27) + g(C, D, E) + wordBuffer[idx++] + y3;
            C = C << 30 | C >>> 2;
        }

        //
        // round 4
        //
        for (int j = 0; j <= 3; j++)
        {
            // E = rotateLeft(A, 5) + h(B, C, D) + E + wordBuffer[idx++] + y4
            // B = rotateLeft(B, 30)
            E += (A << 5 | A >>> 27) + h(B, C, D) + wordBuffer[idx++] + y4;
            B = B << 30 | B >>> 2;

            D += (E << 5 | E >>> 27) + h(A, B, C) + wordBuffer[idx++] + y4;
            A = A << 30 | A >>> 2;

            C += (D << 5 | D >>> 27) + h(E, A, B) + wordBuffer[idx++] + y4;
            E = E << 30 | E >>> 2;

            B += (C << 5 | C >>> 27) + h(D, E, A) + wordBuffer[idx++] + y4;
            D = D << 30 | D >>> 2;

            A += (B << 5 | B >>> 27) + h(C, D, E) + wordBuffer[idx++] + y4;
            C = C << 30 | C >>> 2;
        }

        h0 += A;
        h1 += B;
        h2 += C;
        h3 += D;
        h4 += E;

        //
        // reset start of the buffer.
        //
        wordOffset = 0;
        // Slots 16 to 79 are recomputed from slots 0 to 15 on the next block, so only slots 0 to
        // 15 need clearing.
        for (int i = 0; i < 16; i++)
        {
            wordBuffer[i] = 0;
        }
    }
}
