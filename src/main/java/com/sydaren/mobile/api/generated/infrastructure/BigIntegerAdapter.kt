/*
 * Moshi adapter that carries BigInteger values as JSON strings of decimal digits.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigInteger

/**
 * An adapter that parses and formats BigInteger
 */

class BigIntegerAdapter {
    @FromJson
    fun fromJson(value: String): BigInteger {
        // Throws NumberFormatException on any non-integer text, including a fraction such as 1.5.
        return BigInteger(value)
    }

    @ToJson
    fun toJson(value: BigInteger): String {
        return value.toString()
    }
}
