/*
 * Holds one parameter set, made up of a ring degree, a modulus, weight counts, a digest and
 * several flags, plus values computed from them. The thirteen-argument constructor stores a single
 * dF and sets variantIndex to 0, and the fifteen-argument one stores dF1, dF2 and dF3 and sets it
 * to 1. Both seed the BaseLoader parent with a new SecureRandom and the bit strength, store their
 * arguments and then call initDerived. clone, equals, hashCode and toString all account for
 * variantIndex, so the two forms stay distinct.
 */
package com.sydaren.mobile.impl;

import java.security.SecureRandom;
import java.util.Arrays;

public class NtruParameters extends BaseLoader implements Cloneable {

    /**
     * Seven presets are built when the class loads. In each name the first number is the ring
     * degree and the second is the dF or dF1 argument. The _ALT presets use the three-part form
     * with useShortKey true, and every preset uses modulus 2048.
     */
    public static final NtruParameters PARAMS_1087_120 =
            new NtruParameters(1087, 2048, 120, 120, 256, 13, 25, 14, true, new byte[] {}, true,
                    false, new DenseSampler());
    public static final NtruParameters PARAMS_1171_106 =
            new NtruParameters(1171, 2048, 106, 106, 256, 13, 20, 15, true, new byte[] {}, true,
                    false, new DenseSampler());
    public static final NtruParameters PARAMS_1499_79 =
            new NtruParameters(1499, 2048, 79, 79, 256, 13, 17, 19, true, new byte[] {}, true,
                    false, new DenseSampler());
    public static final NtruParameters PARAMS_439_146 =
            new NtruParameters(439, 2048, 146, 130, 128, 9, 32, 9, true, new byte[] {}, true, false,
                    new SparseSampler());
    public static final NtruParameters PARAMS_439_9_ALT =
            new NtruParameters(439, 2048, 9, 8, 5, 130, 128, 9, 32, 9, true, new byte[] {}, true,
                    true, new SparseSampler());
    public static final NtruParameters PARAMS_743_248 =
            new NtruParameters(743, 2048, 248, 220, 256, 10, 27, 14, true, new byte[] {}, false,
                    false, new DenseSampler());
    public static final NtruParameters PARAMS_743_11_ALT =
            new NtruParameters(743, 2048, 11, 11, 15, 220, 256, 10, 27, 14, true, new byte[] {},
                    false, true, new DenseSampler());

    /**
     * Set to ringDegree - 1 by initDerived.
     */
    public int degreeMinus1;
    public int ringDegree;
    public int dv;
    public int modulus;
    public int minWeight;
    public int maxWeight;
    public int paddedBits;

    /**
     * Copies of dF and dF1 to dF3 taken by initDerived; later writes to those public fields leave
     * the copies unchanged until initDerived runs again.
     */
    public int dFCopy;
    public int dF1Copy;
    public int dF2Copy;
    public int dF3Copy;

    /**
     * Filled only by the three-part constructor, so they stay 0 in the single-dF form, while dF
     * stays 0 in the three-part form; equals compares all four either way.
     */
    public int dF1;
    public int dF2;
    public int dF3;

    public int dF;

    // 0: built with a single dF, 1: built with dF1/dF2/dF3
    public int variantIndex;

    public int sigmaBits;

    /**
     * ringDegree / 3 with truncation, e.g. 146 for degree 439 and 362 for degree 1087.
     */
    public int maxMsgLen;

    public int maxPayload;

    /**
     * Equal to bitStrength after initDerived runs.
     */
    public int poolSize;

    public int bitStrength;

    public boolean useShortKey;

    /**
     * Compared by algorithm name in equals and hashCode, not by identity.
     */
    public Digest2 digest;

    public boolean fastFp;

    /**
     * initDerived always sets this to 1.
     */
    public int loopCount;

    /**
     * Stored by reference, so a clone shares the same array with its source.
     */
    public byte[] oid;

    public boolean useCached;

    /**
     * Arguments fill fields by position, not by name: db fills dv, dv fills minWeight,
     * maxMsgLenBytes fills maxWeight, sparse fills fastFp and fastFp fills useCached. clone passes
     * the fields back in this same order, so any change here must be mirrored there.
     */
    public NtruParameters(int n, int q, int df, int sigma, int bitStrength, int db, int dv,
                          int maxMsgLenBytes, boolean sparse, byte[] oid, boolean fastFp,
                          boolean useShortKey, Digest2 digest) {
        // Each instance, including every preset and every clone, gets its own new SecureRandom.
        super(new SecureRandom(), bitStrength);
        this.ringDegree = n;
        this.modulus = q;
        this.dF = df;
        this.bitStrength = bitStrength;
        this.sigmaBits = sigma;
        this.dv = db;
        this.minWeight = dv;
        this.maxWeight = maxMsgLenBytes;
        this.fastFp = sparse;
        this.oid = oid;
        this.useCached = fastFp;
        this.useShortKey = useShortKey;
        this.variantIndex = 0;
        this.digest = digest;
        // Called last because every derived value reads the fields stored just above.
        initDerived();
    }

    /**
     * Uses the same positional mapping as the single-dF constructor, with df1, df2 and df3 in
     * place of df.
     */
    public NtruParameters(int n, int q, int df1, int df2, int df3, int sigma, int bitStrength, int db, int dv,
                          int maxMsgLenBytes, boolean sparse, byte[] oid, boolean fastFp, boolean useShortKey,
                          Digest2 digest) {
        super(new SecureRandom(), bitStrength);

        this.ringDegree = n;
        this.modulus = q;
        this.dF1 = df1;
        this.dF2 = df2;
        this.dF3 = df3;
        this.bitStrength = bitStrength;
        this.sigmaBits = sigma;
        this.dv = db;
        this.minWeight = dv;
        this.maxWeight = maxMsgLenBytes;
        this.fastFp = sparse;
        this.oid = oid;
        this.useCached = fastFp;
        this.useShortKey = useShortKey;
        this.variantIndex = 1;
        this.digest = digest;
        initDerived();
    }

    /**
     * Rebuilds through the constructor that matches variantIndex instead of copying fields, so
     * derived values are recomputed. oid and digest are passed by reference and stay shared with
     * the original.
     */
    @Override
    public NtruParameters clone() {
        return variantIndex == 0
                ? new NtruParameters(ringDegree, modulus, dF, sigmaBits, bitStrength, dv, minWeight,
                maxWeight, fastFp, oid, useCached, useShortKey, digest)
                : new NtruParameters(ringDegree, modulus, dF1, dF2, dF3, sigmaBits, bitStrength, dv,
                        minWeight, maxWeight, fastFp, oid, useCached, useShortKey, digest);
    }

    /**
     * Declared final, so the call from the constructors always runs this code and never a subclass
     * override that would see a half-built object. It is public and can be rerun after the stored
     * fields change.
     */
    public final void initDerived() {
        this.dFCopy = dF;
        this.dF1Copy = dF1;
        this.dF2Copy = dF2;
        this.dF3Copy = dF3;
        this.maxMsgLen = ringDegree / 3;
        this.loopCount = 1;
        // Each division truncates from left to right. For degree 439 and strength 128: 439 * 3 / 2
        // = 658, / 8 = 82, then 82 - 1 - 16 - 1 = 64. For degree 1087 and strength 256 it gives
        // 203 - 1 - 32 - 1 = 169.
        this.maxPayload = ringDegree * 3 / 2 / 8 - 1 - bitStrength / 8 - 1;
        // Rounds up to a multiple of 8 and adds 1: for degree 439, (658 + 7) / 8 = 83, times 8 is
        // 664, plus 1 gives 665.
        this.paddedBits = (ringDegree * 3 / 2 + 7) / 8 * 8 + 1;
        this.degreeMinus1 = ringDegree - 1;
        this.poolSize = bitStrength;
    }

    /**
     * The getClass match means a subclass instance never equals a base-class one, and parent
     * state, including the SecureRandom, is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        NtruParameters that = (NtruParameters) o;
        if (this.ringDegree != that.ringDegree) return false;
        if (this.paddedBits != that.paddedBits) return false;
        if (this.degreeMinus1 != that.degreeMinus1) return false;
        if (this.dv != that.dv) return false;
        if (this.bitStrength != that.bitStrength) return false;
        if (this.dF != that.dF) return false;
        if (this.dF1 != that.dF1) return false;
        if (this.dF2 != that.dF2) return false;
        if (this.dF3 != that.dF3) return false;
        if (this.maxMsgLen != that.maxMsgLen) return false;
        if (this.sigmaBits != that.sigmaBits) return false;
        if (this.dFCopy != that.dFCopy) return false;
        if (this.dF1Copy != that.dF1Copy) return false;
        if (this.dF2Copy != that.dF2Copy) return false;
        if (this.dF3Copy != that.dF3Copy) return false;
        if (this.useShortKey != that.useShortKey) return false;

        if (this.digest == null) {
            if (that.digest != null) return false;
        } else if (!this.digest.getAlgorithmName().equals(that.digest.getAlgorithmName())) return false;

        if (this.fastFp != that.fastFp) return false;
        if (this.loopCount != that.loopCount) return false;
        if (this.maxPayload != that.maxPayload) return false;
        if (this.maxWeight != that.maxWeight) return false;
        if (this.minWeight != that.minWeight) return false;
        if (!Arrays.equals(this.oid, that.oid)) return false;
        if (this.poolSize != that.poolSize) return false;
        if (this.variantIndex != that.variantIndex) return false;
        if (this.modulus != that.modulus) return false;
        return this.useCached == that.useCached;
    }

    /**
     * Uses the same fields as equals and hashes the digest through its algorithm name, so equal
     * objects get equal hashes. 1231 and 1237 are the values Boolean.hashCode gives for true and
     * false.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ringDegree;
        result = prime * result + paddedBits;
        result = prime * result + degreeMinus1;
        result = prime * result + dv;
        result = prime * result + bitStrength;
        result = prime * result + dF;
        result = prime * result + dF1;
        result = prime * result + dF2;
        result = prime * result + dF3;
        result = prime * result + maxMsgLen;
        result = prime * result + sigmaBits;
        result = prime * result + dFCopy;
        result = prime * result + dF1Copy;
        result = prime * result + dF2Copy;
        result = prime * result + dF3Copy;
        result = prime * result + (useShortKey ? 1231 : 1237);
        result = prime * result + ((digest == null) ? 0 : digest.getAlgorithmName().hashCode());
        result = prime * result + (fastFp ? 1231 : 1237);
        result = prime * result + loopCount;
        result = prime * result + maxPayload;
        result = prime * result + maxWeight;
        result = prime * result + minWeight;
        result = prime * result + Arrays.hashCode(oid);
        result = prime * result + poolSize;
        result = prime * result + variantIndex;
        result = prime * result + modulus;
        result = prime * result + (useCached ? 1231 : 1237);
        return result;
    }

    /**
     * Labels come from StringTable. The middle part lists either dF alone or dF1, dF2 and dF3
     * depending on variantIndex, and digest is appended through its own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(StringTable.StringLookup.get(18173));
        sb.append(ringDegree)
                .append(StringTable.StringLookup.get(18174))
                .append(modulus);
        if (variantIndex == 0) {
            sb.append(StringTable.StringLookup.get(18175))
                    .append(dF);
        } else {
            sb.append(StringTable.StringLookup.get(18176))
                    .append(dF1)
                    .append(StringTable.StringLookup.get(18177))
                    .append(dF2)
                    .append(StringTable.StringLookup.get(18178))
                    .append(dF3);
        }
        sb.append(StringTable.StringLookup.get(18179))
                .append(sigmaBits)
                .append(StringTable.StringLookup.get(18180))
                .append(bitStrength)
                .append(StringTable.StringLookup.get(18181))
                .append(dv)
                .append(StringTable.StringLookup.get(18182))
                .append(minWeight)
                .append(StringTable.StringLookup.get(18183))
                .append(maxWeight)
                .append(StringTable.StringLookup.get(18184))
                .append(fastFp)
                .append(StringTable.StringLookup.get(18185))
                .append(digest)
                .append(StringTable.StringLookup.get(18186))
                .append(Arrays.toString(oid))
                .append(StringTable.StringLookup.get(18187))
                .append(useCached)
                .append(StringTable.StringLookup.get(18188));
        return sb.toString();
    }
}
