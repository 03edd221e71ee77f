package com.sydaren.mobile.api.generated.infrastructure

import com.sydaren.mobile.impl.FromJson
import com.sydaren.mobile.impl.ToJson
import java.math.BigInteger

/**
 * An adapter that parses and formats BigInteger
 */

class BigIntegerAdapter {
    @FromJson
    fun fromJson(value: String): BigInteger {
        // Parses base-10 only and throws NumberFormatException on anything else.
        return BigInteger(value)
    }

    @ToJson
    fun toJson(value: BigInteger): String {
        return value.toString()
    }
}
