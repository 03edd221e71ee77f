/*
 * A mutable pair of an index and a float weight, with value-based equals and hashCode.
 */
package com.sydaren.mobile.impl;

@ConstantsMarker
public final class IndexedWeight {

    public int index;

    public float weight;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final IndexedWeight that = (IndexedWeight)o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // floatToIntBits in hashCode.
        return index == that.index && Float.compare(that.weight, weight) == 0;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + index;
        result = 31 * result + Float.floatToIntBits(weight);
        return result;
    }
}
