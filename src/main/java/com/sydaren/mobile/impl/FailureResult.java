/*
 * Immutable failure carrying a numeric code and an optional cause.
 */
package com.sydaren.mobile.impl;

final class FailureResult extends Result.Failure {

    public final int code;

    public final Throwable cause;

    public FailureResult(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public int getCode() {
        return code;
    }

    public String toString() {
        return Strings.StringLookup.get(6782) + code + Strings.StringLookup.get(6783) + cause + Strings.StringLookup.get(6784);
    }

    /**
     * Equal to any Result.Failure with the same code and an equal cause; two null causes match.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Result.Failure) {
            Result.Failure that = (Result.Failure) o;
            return ((this.code == that.getCode())
                    && (cause == null ? that.getCause() == null : cause.equals(that.getCause())));
        }
        return false;
    }

    /**
     * Mixes the code and the cause's hash with multiplier 1000003; a null cause contributes 0.
     */
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= code;
        h *= 1000003;
        h ^= (cause == null) ? 0 : cause.hashCode();
        return h;
    }
}
