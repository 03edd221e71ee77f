/*
 * Wraps an RsaKeyValues on a BooleanBase whose flag starts false. equals compares the wrapped
 * values, with null matching null.
 */
package com.sydaren.mobile.impl;

public class WrappedValue extends BooleanBase {
    public RsaKeyValues value;

    public RsaKeyValues getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WrappedValue)) {
            return false;
        } else {
            WrappedValue other = (WrappedValue)o;
            // A null value matches only another wrapper whose value is also null.
            return this.value == null ? other.getValue() == null : this.value.equals(other.getValue());
        }
    }

    @Override
    public int hashCode() {
        // The flag contributes 1 when it is not set and 0 when it is. Example: a value hash of 6
        // with the flag unset gives 7, and a null value gives just the flag bit.
        int flagBit = !this.isFlagSet() ? 1 : 0;
        return this.value != null ? this.value.hashCode() ^ flagBit : flagBit;
    }

    protected WrappedValue() {
        super(false);
    }
}
