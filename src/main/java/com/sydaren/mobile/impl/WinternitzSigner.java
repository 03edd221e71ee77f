/*
 * Builds a Winternitz one-time signer from a seed, a digest and a parameter logW, where each chain
 * step is one hash of the previous value. The constructor fixes the digit counts len1, len2 and
 * totalLen and fills one secret element per chain. computePublicKey hashes each element to the end
 * of its chain and hashes all the chain ends together. sign splits the message hash into logW-bit
 * digits plus a checksum, and hashes each secret element as many times as its digit. All methods
 * share the one digest field, so calls on one instance must not overlap.
 */
package com.sydaren.mobile.impl;

public class WinternitzSigner {

    /**
     * Bits per digit; chains have 2^logW values, so one step of 4 gives 16.
     */
    public int logW;
    /**
     * Shared hash engine used by key derivation, public key and signing; each computation runs
     * update then doFinal on it.
     */
    public Digest2 digest;
    public PrfGenerator prf;
    public int digestSize;
    /**
     * One secret chain start per digit, totalLen rows of digestSize bytes, filled once by the
     * constructor.
     */
    public byte[][] secretKeys;

    /**
     * Number of message digits, len2 the bit width of the largest checksum, and totalLen the
     * message digits plus the checksum digits.
     */
    public int len1;
    public int len2;
    public int totalLen;

    /**
     * @param seed   Secret seed
     * @param digest Digest algorithm
     * @param logw   Logarithmic Winternitz parameter w (specifies time memory trade off)
     */
    public WinternitzSigner(byte[] seed, final Digest2 digest, int logw) {
        this.logW = logw;
        this.digest = digest;
        this.prf = new PrfGenerator(digest);

        this.digestSize = this.digest.getDigestSize();

        // Message digits: digest bits over logW, rounded up; a 32-byte digest with logW 4 gives
        // ceil(256/4) = 64.
        this.len1 = (int) Math.ceil((8 * this.digestSize) / (double) this.logW);
        // Bits needed for a checksum up to len1 * 2^logW; with len1 64 and logW 4, ceilLog2(1025)
        // = 11.
        this.len2 = ceilLog2((len1 << this.logW) + 1);

        // Checksum digits are the len2 bits split into logW-bit groups; ceil(11/4) = 3, so
        // totalLen is 64 + 3 = 67.
        int log = (int) Math.ceil(len2 / (double) logw);
        this.totalLen = len1 + log;

        this.secretKeys = new byte[totalLen][this.digestSize];

        // Generate secret key elements
        byte[] privateKey = new byte[this.digestSize];
        // Only the first digestSize bytes of the seed are used; a shorter seed makes arraycopy
        // throw IndexOutOfBoundsException.
        System.arraycopy(seed, 0, privateKey, 0, privateKey.length);
        // Elements come from successive prf.generate calls in index order, so row i is always the
        // i-th output.
        for (int i = 0; i < totalLen; i++) {
            this.secretKeys[i] = prf.generate(privateKey);
        }
    }

    /**
     * Computes a simple approximation of Logarithm to ceil base 2
     *
     * @param x number which log is requested
     * @return <code>Math.ceil(Math.log(x)/Math.log(2))</code>, but at least 1
     */
    public int ceilLog2(int x) {
        // Starts at 1 and doubles y until it reaches x, so x = 1 or 2 gives 1 and x = 5 gives 3 (y
        // runs 2, 4, 8).
        int log = 1;
        int y = 2;
        while (y < x) {
            y <<= 1;
            log++;
        }
        return log;
    }

    /**
     * Computes the Winternitz public key
     * <p>
     * Each element along the chain needs W-1 iteration
     *
     * @return Winternitz public key
     */
    public byte[] computePublicKey() {
        byte[] publicKey = new byte[totalLen * this.digestSize];
        byte[] tempPubKey = new byte[this.digestSize];

        // The chain end is element plus 2^logW - 1 hashes: one before the inner loop and 2^logW -
        // 2 inside it.
        int maxChainLength = 1 << logW;

        // For each secret key
        for (int i = 0; i < totalLen; i++) {

            // Compute public key chain
            this.digest.update(secretKeys[i], 0, secretKeys[i].length);
            // A fresh buffer per step, so the value just hashed is never overwritten while in use.
            tempPubKey = new byte[this.digest.getDigestSize()];
            this.digest.doFinal(tempPubKey, 0);
            // Starting at 2 makes the step count 2^logW - 1, the most sign ever applies to one
            // digit, so a signature part hashed the remaining steps meets this end.
            for (int j = 2; j < maxChainLength; j++) {
                this.digest.update(tempPubKey, 0, tempPubKey.length);
                tempPubKey = new byte[this.digest.getDigestSize()];
                this.digest.doFinal(tempPubKey, 0);
            }

            // copy public key chain to the public key byte array
            System.arraycopy(tempPubKey, 0, publicKey, i * this.digestSize, this.digestSize);
        }

        // The public key is one hash over all chain ends joined in index order, not the ends
        // themselves.
        this.digest.update(publicKey, 0, publicKey.length);
        tempPubKey = new byte[this.digest.getDigestSize()];
        this.digest.doFinal(tempPubKey, 0);
        return tempPubKey;

    }

    /**
     * Returns totalLen * digestSize bytes, one chain value per digit: secret element i hashed as
     * many times as digit i. The local array named digest shadows the field; this.digest is still
     * the hash engine, and the local hash bytes are shifted in place while digits are read.
     */
    public byte[] sign(byte[] message) {

        byte[] privateKey = new byte[this.totalLen * this.digestSize];
        byte[] hash = new byte[this.digestSize];

        this.digest.update(message, 0, message.length);
        byte[] digest = new byte[this.digest.getDigestSize()];
        this.digest.doFinal(digest, 0);

        byte[] bytes;
        int checksum = 0;
        int checksumBytesLength = 0;

        // Chooses how digits are cut: whole bytes when logW divides 8, groups of logW bytes for
        // other values below 8, and a running bit position for larger values.
        if (8 % logW == 0) {
            // w = 1, 2, 4 or 8
            checksumBytesLength = digest.length;
            // Digits per byte, taken low bits first; logW 4 gives two digits, the low nibble and
            // then the high one.
            int checksumValue = 8 / logW;
            int checksumKeyLength = 1 << logW;
            int checksumMax = checksumKeyLength - 1;

            bytes = new byte[this.digestSize];

            int privateKeyIdx = 0;
            for (int i = 0; i < checksumBytesLength; i++) {
                for (int j = 0; j < checksumValue; j++) {
                    int keyIdx = digest[i] & checksumMax;
                    checksum += keyIdx;

                    System.arraycopy(secretKeys[privateKeyIdx], 0, bytes, 0, this.digestSize);
                    while (keyIdx > 0) {
                        this.digest.update(bytes, 0, bytes.length);
                        bytes = new byte[this.digest.getDigestSize()];
                        this.digest.doFinal(bytes, 0);
                        keyIdx--;
                    }
                    // insert private key part into signature
                    System.arraycopy(bytes, 0, privateKey, privateKeyIdx * this.digestSize, this.digestSize);

                    // Shifts the used digit out so the next pass reads the next logW bits of the
                    // same byte.
                    digest[i] = (byte) (digest[i] >>> this.logW);

                    privateKeyIdx++;
                }
            }

            // Checksum is the largest digit total minus the actual total, so raising any message
            // digit lowers it; with len1 64 and logW 4 it is 1024 minus the sum, never negative.
            checksum = (len1 << this.logW) - checksum;

            // Cuts the checksum into logW-bit digits, low first, for ceil(len2 / logW) entries,
            // which fill the last chain rows.
            for (int j = 0; j < len2; j += this.logW) {
                int keyIdx = checksum & checksumMax;

                System.arraycopy(secretKeys[privateKeyIdx], 0, bytes, 0, this.digestSize);
                while (keyIdx > 0) {
                    this.digest.update(bytes, 0, bytes.length);
                    bytes = new byte[this.digest.getDigestSize()];
                    this.digest.doFinal(bytes, 0);
                    keyIdx--;
                }
                // insert checksum part into signature
                System.arraycopy(bytes, 0, privateKey, privateKeyIdx * this.digestSize, this.digestSize);

                checksum = checksum >>> this.logW;

                privateKeyIdx++;
            }

        } else if (this.logW < 8) {
            // w = 3, 5, 6 or 7

            checksumBytesLength = this.digestSize / this.logW;
            int checksumValue = 8;
            int checksumKeyLength = 1 << this.logW;
            int checksumMax = checksumKeyLength - 1;

            bytes = new byte[this.digestSize];

            int privateKeyIdx = 0;
            int index = 0;
            for (int i = 0; i < checksumBytesLength; i++) {
                // build next set of values
                long dl = 0;
                // Packs the group little-endian into a long, so the first byte sits in the low
                // bits.
                for (int j = 0; j < this.logW; j++) {
                    // add input byte
                    dl ^= (long) (digest[index++] & 0xff) << (8 * j);
                }
                for (int j = 0; j < checksumValue; j++) {
                    int keyIdx = (int) (dl & checksumMax);
                    checksum += keyIdx;

                    System.arraycopy(secretKeys[privateKeyIdx], 0, bytes, 0, this.digestSize);
                    while (keyIdx > 0) {
                        this.digest.update(bytes, 0, bytes.length);
                        bytes = new byte[this.digest.getDigestSize()];
                        this.digest.doFinal(bytes, 0);

                        keyIdx--;
                    }
                    // insert private key part into signature
                    System.arraycopy(bytes, 0, privateKey, privateKeyIdx * this.digestSize, this.digestSize);

                    dl = dl >>> this.logW;

                    privateKeyIdx++;
                }
            }

            // some bytes left
            if ((this.digestSize % this.logW) != 0) {
                long dl = 0;
                for (int j = 0; j < this.digestSize % this.logW; j++) {
                    // add last byte
                    dl ^= (long) (digest[index++] & 0xff) << (8 * j);
                }
                for (int j = 0; j < ((this.digestSize % this.logW) << 3); j += this.logW) {
                    int keyIdx = (int) (dl & checksumMax);
                    checksum += keyIdx;

                    System.arraycopy(this.secretKeys[privateKeyIdx], 0, bytes, 0, this.digestSize);
                    while (keyIdx > 0) {
                        this.digest.update(bytes, 0, bytes.length);
                        bytes = new byte[this.digest.getDigestSize()];
                        this.digest.doFinal(bytes, 0);

                        keyIdx--;
                    }
                    // insert private key part into signature
                    System.arraycopy(bytes, 0, privateKey, privateKeyIdx * this.digestSize, this.digestSize);

                    dl = dl >>> this.logW;

                    privateKeyIdx++;
                }
            }

            checksum = (len1 << this.logW) - checksum;

            for (int j = 0; j < len2; j += this.logW) {
                int keyIdx = checksum & checksumMax;

                System.arraycopy(secretKeys[privateKeyIdx], 0, bytes, 0, this.digestSize);
                while (keyIdx > 0) {
                    this.digest.update(bytes, 0, bytes.length);
                    bytes = new byte[this.digest.getDigestSize()];
                    this.digest.doFinal(bytes, 0);
                    keyIdx--;
                }
                // insert private key part into signature
                System.arraycopy(bytes, 0, privateKey, privateKeyIdx * this.digestSize, this.digestSize);

                checksum = checksum >>> this.logW;

                privateKeyIdx++;
            }

        } else if (this.logW < 57) {
            // 8 < w < 57
            checksumBytesLength = (this.digestSize << 3) - this.logW;

            int checksumKeyLength = 1 << this.logW;
            int checksumMax = checksumKeyLength - 1;

            bytes = new byte[this.digestSize];

            int privateKeyIdx = 0;
            int bitPos = 0;
            while (bitPos <= checksumBytesLength) {
                // extract next key
                int index = bitPos >>> 3;
                int shift = bitPos % 8;
                bitPos += this.logW;
                int end = (bitPos + 7) >>> 3;

                long dl = 0;
                for (int s = 0; index < end; index++, s++) {
                    // add input byte
                    dl ^= (long) (digest[index] & 0xff) << (8 * s);
                }
                long kDigit = (dl >>> shift) & checksumMax;
                checksum += kDigit;

                System.arraycopy(secretKeys[privateKeyIdx], 0, bytes, 0, this.digestSize);
                while (kDigit > 0) {
                    this.digest.update(bytes, 0, bytes.length);
                    bytes = new byte[this.digest.getDigestSize()];
                    this.digest.doFinal(bytes, 0);
                    kDigit--;
                }
                System.arraycopy(bytes, 0, privateKey, privateKeyIdx * this.digestSize, this.digestSize);

                privateKeyIdx++;
            }

            // remaining bits of the message digest
            int index = bitPos >>> 3;
            if (index < this.digestSize) {
                int shift = bitPos % 8;
                long dl = 0;
                for (int s = 0; index < this.digestSize; index++, s++) {
                    // add last byte
                    dl ^= (long) (digest[index] & 0xff) << (8 * s);
                }

                long kDigit = (dl >>> shift) & checksumMax;
                checksum += kDigit;

                System.arraycopy(secretKeys[privateKeyIdx], 0, bytes, 0, this.digestSize);
                while (kDigit > 0) {
                    this.digest.update(bytes, 0, bytes.length);
                    bytes = new byte[this.digest.getDigestSize()];
                    this.digest.doFinal(bytes, 0);
                    kDigit--;
                }
                System.arraycopy(bytes, 0, privateKey, privateKeyIdx * this.digestSize, this.digestSize);

                privateKeyIdx++;
            }

            checksum = (len1 << this.logW) - checksum;

            // Checksum digits as in the other branches, with kDigit a long so it matches the
            // digits above.
            for (int j = 0; j < len2; j += this.logW) {
                long kDigit = checksum & checksumMax;

                System.arraycopy(secretKeys[privateKeyIdx], 0, bytes, 0, this.digestSize);
                while (kDigit > 0) {
                    this.digest.update(bytes, 0, bytes.length);
                    bytes = new byte[this.digest.getDigestSize()];
                    this.digest.doFinal(bytes, 0);
                    kDigit--;
                }
                System.arraycopy(bytes, 0, privateKey, privateKeyIdx * this.digestSize, this.digestSize);

                checksum = checksum >>> this.logW;

                privateKeyIdx++;
            }

        }

        // Signature is complete. Return it.
        return privateKey;
    }
}
