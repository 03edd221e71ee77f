/*
 * Hashes a seed and splits that digest into bitLength-bit chunks. For each chunk, the matching
 * hLen-byte block of values is hashed repeatedly, mask minus the chunk value times. A checksum of
 * the chunk values is split and chained in the same way. Finally, all chain ends are concatenated
 * and hashed into the returned digest. getOutputLength uses the same size formula, so it tells
 * callers how large values must be. All hashing goes through the single digest field in
 * update/doFinal pairs, so overlapping calls on one instance would mix their inputs.
 */
package com.sydaren.mobile.impl;

public class DigestMaskGenerator {

    /**
     * Used for the seed hash, for every chain step and for the final hash.
     */
    public Digest2 digest;

    /**
     * The chunk width selects the branch in generateMask: divisors of 8, other widths below 8, or
     * 9 to 56.
     */
    public int bitLength;

    /**
     * Base constructor.
     *
     * @param digest    the digest to use.
     * @param bitLength the number of bits per chunk.
     */
    public DigestMaskGenerator(Digest2 digest, int bitLength) {
        this.bitLength = bitLength;
        this.digest = digest;
    }

    public byte[] generateMask(byte[] seed, byte[] values) {
        int hLen = digest.getDigestSize();
        byte[] dig = new byte[hLen];

        digest.update(seed, 0, seed.length);

        byte[] binSeed = new byte[digest.getDigestSize()];
        digest.doFinal(binSeed, 0);

        // Example with hLen 32 and bitLength 4: max is 256 bits, giving mLen 64 chunks. The
        // checksum is at most 1024, which needs ceilLog2(1025) = 11 bits, or 3 checksum chunks.
        // That makes outputLength (64 + 3) * 32 = 2144 bytes.
        int max = (hLen << 3);
        int mLen = (max + bitLength - 1) / bitLength;
        int bitLen = ceilLog2((mLen << bitLength) + 1);
        int payloadBytes = (bitLen + bitLength - 1) / bitLength;
        int outputLength = (mLen + payloadBytes) * hLen;

        // values must hold exactly one hLen block per chunk; any other length returns null before
        // any chain is hashed.
        if (outputLength != values.length) {
            return null;
        }

        int pos = 0;

        byte[] result = new byte[outputLength];

        // Widths 1, 2, 4 and 8 fit a byte evenly, so each seed byte yields 8 / bitLength chunks,
        // lowest bits first.
        if ((8 % bitLength) == 0) {
            int sum = 0;
            int mask = (1 << bitLength) - 1;
            int src = 0;
            byte[] temp = new byte[hLen];
            int x;
            for (int i = 0; i < binSeed.length; i++) {
                for (int j = 0; j < 8 / bitLength; j++) {
                    x = binSeed[i] & mask;
                    sum += x;
                    System.arraycopy(values, src * hLen, temp, 0, hLen);
                    // With mask 15 and a chunk of 6, the block is hashed 9 times; a chunk equal to
                    // mask copies the block unchanged.
                    while (x < mask) {
                        digest.update(temp, 0, temp.length);
                        temp = new byte[digest.getDigestSize()];
                        digest.doFinal(temp, 0);
                        x++;
                    }
                    System.arraycopy(temp, 0, result, src * hLen, hLen);
                    // Drops the bits just used, so the next chunk of this byte sits in the low
                    // bits.
                    binSeed[i] >>>= bitLength;
                    src++;
                }
            }

            // Each chunk is at most mask, so this checksum stays positive; in the example it is
            // 1024 minus sum, between 64 and 1024.
            x = (mLen << bitLength) - sum;
            sum = 0;
            // Emits ceil(bitLen / bitLength) chunks, the same count that outputLength reserved.
            while (sum < bitLen) {
                int y = x & mask;
                System.arraycopy(values, src * hLen, temp, 0, hLen);
                while (y < mask) {
                    digest.update(temp, 0, temp.length);
                    temp = new byte[digest.getDigestSize()];
                    digest.doFinal(temp, 0);
                    y++;
                }
                System.arraycopy(temp, 0, result, src * hLen, hLen);
                x >>>= bitLength;
                sum += bitLength;
                src++;
            }
        } else if (bitLength < 8) {
            // For widths 3, 5, 6 and 7, a group of bitLength bytes holds exactly 8 chunks. With
            // bitLength 3 and hLen 32, that is 10 groups of 3 bytes, or 80 chunks.
            int ml2 = hLen / bitLength;
            int src = 0;
            int sum = 0;
            int mask = (1 << bitLength) - 1;
            byte[] temp = new byte[hLen];
            int x;
            for (int i = 0; i < ml2; i++) {
                long w = 0;
                for (int j = 0; j < bitLength; j++) {
                    int v = binSeed[pos];
                    pos++;
                    // Byte j lands at bit 8j, so the chunks take the earliest bytes' low bits
                    // first.
                    w ^= ((long) (v & 0xff)) << (j << 3);
                }
                for (int j = 0; j < 8; j++) {
                    x = (int) (w & mask);
                    sum += x;
                    System.arraycopy(values, src * hLen, temp, 0, hLen);
                    while (x < mask) {
                        digest.update(temp, 0, temp.length);
                        temp = new byte[digest.getDigestSize()];
                        digest.doFinal(temp, 0);
                        x++;
                    }
                    System.arraycopy(temp, 0, result, src * hLen, hLen);
                    w >>>= bitLength;
                    src++;
                }
            }

            // The leftover bytes are handled here: with bitLength 3, 2 bytes give 16 bits, or 6
            // chunks, for a total of 86, which matches mLen.
            int l1 = hLen % bitLength;
            long w = 0;
            for (int j = 0; j < l1; j++) {
                int v = binSeed[pos];
                pos++;
                w ^= ((long) (v & 0xff)) << (j << 3);
            }

            l1 <<= 3;

            int k = 0;
            while (k < l1) {
                x = (int) (w & mask);
                sum += x;
                System.arraycopy(values, src * hLen, temp, 0, hLen);
                while (x < mask) {
                    digest.update(temp, 0, temp.length);
                    temp = new byte[digest.getDigestSize()];
                    digest.doFinal(temp, 0);
                    x++;
                }
                System.arraycopy(temp, 0, result, src * hLen, hLen);
                w >>>= bitLength;
                k += bitLength;
                src++;
            }

            x = (mLen << bitLength) - sum;
            sum = 0;
            while (sum < bitLen) {
                int y = x & mask;
                System.arraycopy(values, src * hLen, temp, 0, hLen);
                while (y < mask) {
                    digest.update(temp, 0, temp.length);
                    temp = new byte[digest.getDigestSize()];
                    digest.doFinal(temp, 0);
                    y++;
                }
                System.arraycopy(temp, 0, result, src * hLen, hLen);
                x >>>= bitLength;
                sum += bitLength;
                src++;
            }
        } else if (bitLength < 57) {
            // Each chunk starts at bit i. The bytes covering it are packed into a little-endian
            // word, which is shifted by i % 8. With bitLength 12, i runs 0 to 240, giving 21
            // chunks.
            int ml2 = max - bitLength;
            int src = 0;
            int sum = 0;
            int mask = (1 << bitLength) - 1;
            byte[] temp = new byte[hLen];
            int i = 0;
            for (; i <= ml2; i += bitLength) {
                long w = 0;
                int lower = i >>> 3;
                int offset = i % 8;
                int upper = (i + bitLength + 7) >>> 3;
                for (int j = lower, k = 0; j < upper; j++, k++) {
                    w ^= ((long) (binSeed[j] & 0xff)) << (k << 3);
                }

                long x = (w >>> offset) & mask;
                sum += x;

                System.arraycopy(values, src * hLen, temp, 0, hLen);
                while (x < mask) {
                    digest.update(temp, 0, temp.length);
                    temp = new byte[digest.getDigestSize()];
                    digest.doFinal(temp, 0);
                    x++;
                }
                System.arraycopy(temp, 0, result, src * hLen, hLen);

                src++;
            }

            // This handles a tail shorter than bitLength. With bitLength 12, i = 252 leaves 4 bits
            // in byte 31, giving the 22nd chunk. With bitLength 16, i reaches 256, so nothing
            // remains.
            int lower = i >>> 3;
            if (lower < hLen) {
                int offset = i % 8;
                int k = 0;
                long word = 0;
                int upper = hLen;
                for (int j = lower; j < upper; j++, k++) {
                    word ^= ((long) (binSeed[j] & 0xff)) << (k << 3);
                }

                long x = (word >>> offset) & mask;
                sum += x;
                System.arraycopy(values, src * hLen, temp, 0, hLen);
                while (x < mask) {
                    digest.update(temp, 0, temp.length);
                    temp = new byte[digest.getDigestSize()];
                    digest.doFinal(temp, 0);
                    x++;
                }
                System.arraycopy(temp, 0, result, src * hLen, hLen);

                src++;
            }

            int x = (mLen << bitLength) - sum;
            sum = 0;
            while (sum < bitLen) {
                long y = x & mask;
                System.arraycopy(values, src * hLen, temp, 0, hLen);
                while (y < mask) {
                    digest.update(temp, 0, temp.length);
                    temp = new byte[digest.getDigestSize()];
                    digest.doFinal(temp, 0);
                    y++;
                }
                System.arraycopy(temp, 0, result, src * hLen, hLen);
                x >>>= bitLength;
                sum += bitLength;
                src++;
            }
        }

        // result holds the chain ends in the same block order as values and is hashed in a single
        // pass.
        digest.update(result, 0, result.length);
        byte[] helpHash = new byte[digest.getDigestSize()];
        digest.doFinal(helpHash, 0);
        return helpHash;
    }

    /**
     * Returns the smallest exponent t >= 1 for which 2^t is at least the given value.
     */
    public int ceilLog2(int value) {
        // Doubles pow until it reaches value. For 1025 this gives 11, since 2^10 = 1024 falls
        // short; any value up to 2 gives 1.
        int t = 1; // exponent
        int pow = 2;
        while (pow < value) {
            pow <<= 1;
            t++;
        }
        return t;
    }

    public int getOutputLength() {
        // Repeats the sizing in generateMask, so a values array of this length passes its length
        // check.
        int hLen = digest.getDigestSize();
        int max = (hLen << 3);
        int mLen = (max + bitLength - 1) / bitLength;
        int bitLen = ceilLog2((mLen << bitLength) + 1);
        int payloadBytes = (bitLen + bitLength - 1) / bitLength;
        int outputLength = (mLen + payloadBytes) * hLen;
        return outputLength;
    }
}
