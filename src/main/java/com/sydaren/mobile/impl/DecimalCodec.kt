package com.sydaren.mobile.impl

import java.math.BigDecimal
import java.util.Date

/** The API sends dates as numbers of milliseconds since the epoch. */
object DecimalCodec {
    @JvmStatic
    fun toDate(value: BigDecimal): Date = Date(value.toLong())
}
