/*
 * Converts whole seconds held in a BigDecimal to a Date; fractional or oversized values throw.
 */
package com.sydaren.mobile.impl

import java.math.BigDecimal
import java.util.Date

internal object BigDecimalDates {
    fun toDate(it: BigDecimal) = Date(it.longValueExact() * 1000)
}

fun BigDecimal.toDate(): Date = BigDecimalDates.toDate(this)
