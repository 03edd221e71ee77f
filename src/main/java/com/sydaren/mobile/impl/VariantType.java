/*
 * Value semantics shared by type arguments: equality and hashing from star-ness, variance and
 * type, plus a text form. Subclasses supply isStar, getVariance and getType.
 */
package com.sydaren.mobile.impl;

public abstract class VariantType implements TypeArgument {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares with any TypeArgument, not just other VariantType instances.
        if (!(obj instanceof TypeArgument)) {
            return false;
        }
        TypeArgument typeArgument = (TypeArgument) obj;
        // Star-ness, then variance by identity, then type through equals must all match.
        if (isStar() != typeArgument.isStar()) {
            return false;
        }
        if (getVariance() != typeArgument.getVariance()) {
            return false;
        }
        if (getType().equals(typeArgument.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the variance hash plus a fixed term: 19 for inline types, 17 for
        // star projections, and the type's hash otherwise. With variance hash 2 and type hash 5,
        // that gives 62 + 5 = 67.
        int hashCode = getVariance().hashCode();
        if (TypeChecks.isInlineType(getType())) {
            return (hashCode * 31) + 19;
        }
        return (hashCode * 31) + (isStar() ? 17 : getType().hashCode());
    }

    @Override
    public String toString() {
        if (isStar()) {
            return StringTable.StringLookup.get(42616);
        }
        // Invariant arguments print just the type; other variances print the variance, a fixed
        // separator and the type.
        if (getVariance() == ekk.INVARIANT) {
            return getType().toString();
        }
        return getVariance() + StringTable.StringLookup.get(42617) + getType();
    }
}
