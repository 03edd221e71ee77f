/*
 * Returns true when the given accessor descriptor's getter is null.
 */
package com.sydaren.mobile.impl

internal object PropertyUtils {
    fun hasNoGetter(it: AccessorDescriptor) = it.getter == null
}
