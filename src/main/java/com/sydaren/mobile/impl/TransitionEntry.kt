/*
 * Pairs a key with a transition. Equality and hashing use only these two values and ignore the
 * type parameter T.
 */
package com.sydaren.mobile.impl

internal data class TransitionEntry<T>(val key: Any?, val transition: ComposeLambda3) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitionEntry<*>) return false

        if (key != other.key) return false
        if (transition != other.transition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        // Example: a null key hashes to 0, so the result is just transition.hashCode().
        result = 31 * result + transition.hashCode()
        return result
    }

    override fun toString(): String {
        return dch.aa.b(22447) + key + dch.aa.b(22448) + transition + ")"
    }
}
