/*
 * Returns the JVM identity hash, ignoring any overridden hashCode; null gives 0.
 */
package com.sydaren.mobile.impl

public object IdentityHash {
    @JvmStatic
    public fun identityHash(instance: Any?): Int = System.identityHashCode(instance)
}
