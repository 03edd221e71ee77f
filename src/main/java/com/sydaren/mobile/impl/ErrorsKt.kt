/*
 * Throwing helpers: fail and failIllegalState are typed as Unit, while illegalStateError returns
 * Nothing, so the compiler treats code after it as unreachable.
 */
package com.sydaren.mobile.impl

internal fun fail(message: String) {
    throw IllegalArgumentException(message)
}

internal fun failIllegalState(message: String) {
    throw IllegalStateException(message)
}

internal fun illegalStateError(message: String): Nothing {
    throw IllegalStateException(message)
}
