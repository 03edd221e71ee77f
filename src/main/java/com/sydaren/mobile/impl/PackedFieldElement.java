/*
 * Polynomial whose coefficients are kept mod 2048, packed two per long: one lane in bits 0–10 and
 * one in bits 24–34, with intLength as the coefficient count. Add, subtract and scale work lane by
 * lane and mask after each step, so carries stay in the gap below bit 24. multiply takes a
 * Karatsuba or schoolbook product and folds the upper half back, giving the product mod
 * X^intLength − 1.
 */
package com.sydaren.mobile.impl;

public class PackedFieldElement
{

    public long[] limbs;
    public int intLength;

    public PackedFieldElement(LongPolynomial z)
    {
        intLength = z.coefficients.length;
        // Two coefficients per limb, rounded up: 5 coefficients need 3 limbs, and the last high
        // lane is empty.
        limbs = new long[(intLength + 1) / 2];
        for (int i = 0, k = 0; i < intLength;)
        {
            int low = z.coefficients[i++];
            // A negative coefficient is raised by 2048 until it is non-negative, e.g. −3 becomes
            // 2045, which keeps the value mod 2048.
            while (low < 0) {
                low += 0x00000800;
            }

            int high = 0;
            if (i < intLength) {
                high = z.coefficients[i++];
                while (high < 0) {
                    high += 0x00000800;
                }
            }
            // For example, coefficients (2045, 5) pack as 2045 + (5 << 24).
            limbs[k++] = (long) low + ((long) high << 24);
        }
    }

    /**
     * Creates a new field element.
     */
    public PackedFieldElement(long[] limbs)
    {
        // The array is wrapped, not copied, and intLength stays 0 until it is set.
        this.limbs = limbs;
    }

    public PackedFieldElement(int limbsLength)
    {
        limbs = new long[limbsLength];
    }

    public LongPolynomial toIntArray() {
        int[] intArray = new int[intLength];
        for (int i = 0, k = 0; i < limbs.length; i++) {
            long n = limbs[i];
            // The high lane is skipped on the last limb when intLength is odd.
            intArray[k++] = (int) (n & 0x00000000000007FFL);
            if (k < intLength) {
                intArray[k++] = (int) ((n >> 24) & 0x00000000000007FFL);
            }
        }
        return new LongPolynomial(intArray);
    }

    public void scaleInPlace(int scaleFactor)
    {
        // scaleFactor is placed in both lanes. With 2047, each lane is doubled mod 2048, because
        // the bit shifted out of a lane's top lands in masked-away bits.
        long interleavedScaleFactor = ((long) scaleFactor << 24) + scaleFactor;
        for (int i = 0; i < limbs.length; i++) {
            limbs[i] = (limbs[i] << 1) & interleavedScaleFactor;
        }
    }

    public void subtractInPlaceMasked(PackedFieldElement other, int mask)
    {
        long interleavedMask = ((long) mask << 24) + mask;
        for (int i = 0; i < other.limbs.length; i++) {
            // Adding 2^23 to each lane keeps it non-negative, so no borrow reaches the next lane;
            // 2^23 is a multiple of 2048, so mask 2047 leaves (a − b) mod 2048.
            limbs[i] = (limbs[i] + 0x800000800000L - other.limbs[i]) & interleavedMask;
        }
    }

    public final void addInPlace(PackedFieldElement other)
    {
        // Grows this to other's length when it is shorter, as Karatsuba needs for uneven halves.
        if (other.limbs.length > limbs.length) {
            limbs = ArrayHelper.copyOf(limbs, other.limbs.length);
        }
        for (int i = 0; i < other.limbs.length; i++) {
            // Two 11-bit lanes sum to at most 12 bits, far below bit 24, and the mask drops that
            // carry.
            limbs[i] = (limbs[i] + other.limbs[i]) & 0x7FF0007FFL;
        }
    }

    public PackedFieldElement multiply(PackedFieldElement other)
    {
        int packedSize = limbs.length;
        // Both operands must have the same limb count and coefficient count.
        if (other.limbs.length != packedSize || intLength != other.intLength) {
            throw new IllegalArgumentException(StringTable.lookup.decode(38617));
        }
        PackedFieldElement z = multiplyRecursive(other);
        if (z.limbs.length > packedSize) {
            // For an even count, coefficient k + N sits in the same lane as k, so limb i adds
            // straight into limb i − packedSize.
            if (intLength % 2 == 0) {
                for (int i = packedSize; i < z.limbs.length; i++) {
                    int j = i - packedSize;
                    z.limbs[j] = (z.limbs[j] + z.limbs[i]) & 0x7FF0007FFL;
                }
                z.limbs = ArrayHelper.copyOf(z.limbs, packedSize);
            } else {
                // For an odd count, the wrap is offset by half a limb. With N = 3 (2 limbs), c3
                // goes to c0, c4 to c1 and c5 to c2; then the last high lane, which holds c3 + c6,
                // is cleared.
                for (int i = packedSize; i < z.limbs.length; i++) {
                    int j = i - packedSize;
                    z.limbs[j] += (z.limbs[i - 1] >> 24);
                    z.limbs[j] += ((z.limbs[i] & 0x00000000000007FFL) << 24);
                    z.limbs[j] = (z.limbs[j] & 0x7FF0007FFL);
                }
                z.limbs = ArrayHelper.copyOf(z.limbs, packedSize);
                z.limbs[z.limbs.length - 1] = (z.limbs[z.limbs.length - 1] & 0x00000000000007FFL);
            }
        }
        // Sets intLength, which the array constructor leaves at 0.
        PackedFieldElement result = new PackedFieldElement(z.limbs);
        result.intLength = intLength;
        return result;
    }

    // Schoolbook multiplication for small inputs, Karatsuba splitting otherwise.
    public final PackedFieldElement multiplyRecursive(PackedFieldElement other) {
        long[] x = this.limbs;
        long[] y = other.limbs;
        int packedSize = y.length;
        // Base case: a schoolbook product into 2·packedSize limbs.
        if (packedSize <= 32) // base value
        {
            PackedFieldElement z = new PackedFieldElement(new long[2 * packedSize]);
            for (int i = 0; i < 2 * packedSize; i++) {
                for (int j = Math.max(0, i - packedSize + 1); j <= Math.min(i, packedSize - 1); j++) {
                    // v holds low·low from bit 0, the cross terms from bit 24 and high·high from
                    // bit 48. Only 11 bits of each are used, so overflow past bit 63 drops unused
                    // bits.
                    long v = x[i-j] * y[j];
                    z.limbs[i  ] = (z.limbs[i] + (v & (v & 0x00000000000007FFL) + 0x7FF000000L)) & 0x7FF0007FFL;
                    // high·high belongs two coefficients up, in the next limb's low lane.
                    z.limbs[i+1] = (z.limbs[i+1] + ((v >>> 48) & 0x00000000000007FFL)) & 0x7FF0007FFL;
                }
            }
            return z;
        }
        else
        {
            // Karatsuba: 64 limbs split into halves of 32, and three base-case products replace
            // four.
            int splitSize = packedSize / 2;

            PackedFieldElement x0 = new PackedFieldElement(ArrayHelper.copyOf(x, splitSize));
            PackedFieldElement x1 = new PackedFieldElement(ArrayHelper.copyOfRange(x, splitSize, packedSize));
            PackedFieldElement y0 = new PackedFieldElement(ArrayHelper.copyOf(y, splitSize));
            PackedFieldElement y1 = new PackedFieldElement(ArrayHelper.copyOfRange(y, splitSize, packedSize));

            // The sums are taken on clones, so x0 and y0 stay intact for x0·y0.
            PackedFieldElement x0x1 = (PackedFieldElement) x0.clone();
            x0x1.addInPlace(x1);

            PackedFieldElement y0y1 = (PackedFieldElement) y0.clone();
            y0y1.addInPlace(y1);

            PackedFieldElement x0y0 = x0.multiplyRecursive(y0);
            PackedFieldElement x1y1 = x1.multiplyRecursive(y1);
            PackedFieldElement x0x1y0y1 = x0x1.multiplyRecursive(y0y1);

            // This leaves x0·y1 + x1·y0, the middle term.
            x0x1y0y1.subtractInPlace(x0y0);
            x0x1y0y1.subtractInPlace(x1y1);

            PackedFieldElement z = new PackedFieldElement(2 * packedSize);
            // The partial products are added at limb offsets 0, splitSize and 2·splitSize; when
            // packedSize is odd, the last one ends exactly at 2·packedSize − 1.
            for (int i = 0; i < x0y0.limbs.length; i++) {
                z.limbs[i] = x0y0.limbs[i] & 0x7FF0007FFL;
            }

            for (int i = 0; i < x0x1y0y1.limbs.length; i++) {
                z.limbs[i + splitSize] = (z.limbs[i + splitSize] + x0x1y0y1.limbs[i]) & 0x7FF0007FFL;
            }

            for (int i = 0; i < x1y1.limbs.length; i++) {
                z.limbs[i + 2 * splitSize] = (z.limbs[i + 2 * splitSize] + x1y1.limbs[i]) & 0x7FF0007FFL;
            }

            return z;
        }
    }

    public final void subtractInPlace(PackedFieldElement other)
    {
        int packedSize = other.limbs.length;
        if (packedSize > limbs.length) {
            limbs = ArrayHelper.copyOf(limbs, other.limbs.length);
        }
        for (int i = 0; i < other.limbs.length; i++) {
            limbs[i] = (limbs[i] + 0x800000800000L - other.limbs[i]) & 0x7FF0007FFL;
        }
    }

    @Override
    public Object clone()
    {
        // The limbs are copied, so the clone can change independently, and intLength is carried
        // over.
        PackedFieldElement copy = new PackedFieldElement(limbs.clone());
        copy.intLength = intLength;
        return copy;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof PackedFieldElement) {
            // Only the limbs are compared; intLength is not checked.
            return ArrayHelper.areEqual(limbs, ((PackedFieldElement) obj).limbs);
        }
        return false;
    }
}
