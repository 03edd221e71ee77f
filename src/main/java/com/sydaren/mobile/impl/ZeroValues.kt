/*
 * Zero-initialized shared values; transformedLongValue passes the private value's c() through
 * jhf.b.
 */
package com.sydaren.mobile.impl

internal val zeroIntState = au0.c(0)
internal val zeroLongState = au0.e(0L)
private val zeroLongValue = au0.e(0L)

internal fun transformedLongValue(): Long = jhf.b(zeroLongValue.c())
