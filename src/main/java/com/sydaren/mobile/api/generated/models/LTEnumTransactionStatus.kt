/*
 * Models transaction outcomes as string-backed entries, which are mapped to JSON by their @Json
 * names and converted from loose input by decode.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Values: REJECTED,APPROVED,EXPIRED,UNKNOWN
 */
@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumTransactionStatus(
    val value: String,
) {
    @Json(name = "REJECTED") REJECTED("REJECTED"),
    @Json(name = "APPROVED") APPROVED("APPROVED"),
    @Json(name = "EXPIRED") EXPIRED("EXPIRED"),
    /**
     * UNKNOWN is an ordinary entry, matched only by the text "unknown" in any case. For text that
     * matches no entry, decode returns null, not UNKNOWN.
     */
    @Json(name = "UNKNOWN") UNKNOWN("UNKNOWN");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumTransactionStatus? {
            if (data == null)
                return null
            // Each call lowercases the input once and compares it with each value lowercased, so
            // "Approved" becomes "approved" and returns APPROVED.
            val string = data.toString().lowercase()
            for (enum in values()) {
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            return null
        }

        fun encode(data: Any?): String? = if (data is LTEnumTransactionStatus) data.toString() else null
    }
}
