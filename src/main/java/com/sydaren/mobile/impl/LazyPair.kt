/*
 * Holds two lazily computed values and compares instances by them. The array is compared and
 * hashed by its elements, so equal contents give equal hashes. Both lateinit fields must be set
 * before a getter, equals or hashCode is used, and each of these forces evaluation.
 */
package com.sydaren.mobile.impl

import java.util.Arrays

@Stable
@ImmutableValue
class LazyPair {
    lateinit var firstLazy: Lazy<PairComponent>
    lateinit var secondLazy: Lazy<FloatArray>

    val firstValue: PairComponent
        get() = firstLazy.value
    val secondValue: FloatArray
        get() = secondLazy.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyPair) return false
        if (firstValue != other.firstValue) return false
        if (!Arrays.equals(secondValue, other.secondValue)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = firstValue.hashCode()
        result = 31 * result + Arrays.hashCode(secondValue)
        return result
    }
}
