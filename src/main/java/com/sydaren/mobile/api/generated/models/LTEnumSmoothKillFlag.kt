/*
 * Lists the four flag values read from JSON and converts between entries and their value strings.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumSmoothKillFlag(
    val value: String,
) {
    @Json(name = "OK") OK("OK"),
    @Json(name = "INFORMATIVE") INFORMATIVE("INFORMATIVE"),
    @Json(name = "NOTX") NOTX("NOTX"),
    @Json(name = "HARD") HARD("HARD");

    /**
     * toString returns value rather than the entry name, and both decode's comparison and encode's
     * output rely on this.
     */
    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumSmoothKillFlag? {
            if (data == null)
                return null
            val string = data.toString().lowercase()
            for (enum in values()) {
                // An entry passed in as is returns here. A string such as "notx" fails this check,
                // then matches on text and returns NOTX.
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            return null
        }

        fun encode(data: Any?): String? = if (data is LTEnumSmoothKillFlag) data.toString() else null
    }
}
