/*
 * Moshi adapter that carries BigDecimal values as JSON strings.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

/**
 * An adapter that parses and formats BigDecimal
 */

class BigDecimalAdapter {
    @FromJson
    fun fromJson(value: String): BigDecimal {
        // Throws NumberFormatException when the text is not a decimal number.
        return BigDecimal(value)
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        // Plain form avoids exponent notation, so 1E+3 is written as 1000.
        return value.toPlainString()
    }
}
