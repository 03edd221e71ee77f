/*
 * Both functions return true only for -2.0 or -3.0.
 */
package com.sydaren.mobile.impl

fun isSpecialValue(value: Double): Boolean = isSpecialGamma(value)

fun isSpecialGamma(gamma: Double): Boolean = gamma == -2.0 || gamma == -3.0
