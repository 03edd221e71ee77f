/*
 * Holds a mutable int index and float weight whose equality and hash are both derived from the two
 * fields; KEY_NAME and KEY_VALUE are looked up through ResourceLookup.intToString.
 */
package com.sydaren.mobile.impl;

import java.util.Objects;

public final class IntFloatPair extends AbstractKeyedValue {

    public static final String KEY_NAME = ResourceLookup.intToString(1);
    public static final String KEY_VALUE = ResourceLookup.intToString(2);

    public int index;
    public float weight;

    @Override
    public boolean equals(Object obj) { if(!(obj instanceof IntFloatPair)) return false; IntFloatPair rhs = (IntFloatPair)obj; return index == rhs.index && weight == rhs.weight; }
    @Override
    public int hashCode() { return Objects.hash(index, weight); }
}
