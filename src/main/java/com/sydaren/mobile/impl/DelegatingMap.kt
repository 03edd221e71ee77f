/*
 * Forwards every MutableMap operation, equals, hashCode and toString to the wrapped map, and adds
 * getOrCompute. It returns the stored value, even a stored null, or else the provider's value
 * without storing it.
 */
package com.sydaren.mobile.impl

private class DelegatingMap<K, V>(
    override val delegate: MutableMap<K, V>,
    private val defaultValueProvider: (K) -> V
) : ObservableMap<K,V>, MutableMap<K, V> by delegate {

    override fun equals(other: Any?): Boolean = delegate.equals(other)

    override fun hashCode(): Int = delegate.hashCode()

    override fun toString(): String = delegate.toString()

    override fun getOrCompute(key: K): V {
        val value = delegate.get(key)

        // containsKey tells a key mapped to null apart from a missing key, so a stored null is
        // returned rather than recomputed.
        if (value != null || delegate.containsKey(key)) {
            @Suppress("UNCHECKED_CAST")
            return value as V
        }

        // The computed value is not written back, so the provider runs again on each lookup of an
        // absent key.
        return defaultValueProvider(key)
    }

}
