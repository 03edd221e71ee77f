/*
 * Wraps values, reusing shared wrappers for null and true; other values get fresh wrappers.
 */
package com.sydaren.mobile.impl

val defaultName = SymbolWrapper(dch.aa.b(19145))
private val NULL_WRAPPER = ValueWrapper(null)
private val TRUE_WRAPPER = ValueWrapper(true)

fun wrapValue(value: Any?): ValueWrapper = value.asValueWrapper

fun notImplemented(): Nothing = unsupported()

val Any?.asValueWrapper: ValueWrapper get() = if (this == null) {
    NULL_WRAPPER
} else if (this == true) {
    TRUE_WRAPPER
} else {
    ValueWrapper(this)
}

fun unsupported(): Nothing = throw UnsupportedOperationException("not implemented")
