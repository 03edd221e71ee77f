/*
 * Returns the JVM identity hash and ignores overridden hashCode. Null gives 0.
 */
package com.sydaren.mobile.impl

fun identityHash(instance: Any?): Int = System.identityHashCode(instance)
