/*
 * Defines the three factor levels exchanged as JSON strings, and uses decode and encode to convert
 * between loose values and entries.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumTransactionFactorLevel(
    val value: String,
) {
    @Json(name = "ONE_FACTOR") ONE_FACTOR("ONE_FACTOR"),
    @Json(name = "TWO_FACTOR") TWO_FACTOR("TWO_FACTOR"),
    @Json(name = "THREE_FACTOR") THREE_FACTOR("THREE_FACTOR");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumTransactionFactorLevel? {
            if (data == null)
                return null
            // lowercase() uses the invariant locale, so "two_factor" and "Two_Factor" both become
            // "two_factor". On any device locale, decode then returns TWO_FACTOR.
            val string = data.toString().lowercase()
            for (enum in values()) {
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            // Reached only when no entry matched by identity or by text.
            return null
        }

        fun encode(data: Any?): String? = if (data is LTEnumTransactionFactorLevel) data.toString() else null
    }
}
