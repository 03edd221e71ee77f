/*
 * Holds the three sensitivity levels sent as JSON strings. decode converts loose values to entries
 * and encode converts entries to strings.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumTransactionSensitivityLevel(
    val value: String,
) {
    @Json(name = "HIGH") HIGH("HIGH"),
    @Json(name = "MEDIUM") MEDIUM("MEDIUM"),
    @Json(name = "LOW") LOW("LOW");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumTransactionSensitivityLevel? {
            if (data == null)
                return null
            val string = data.toString().lowercase()
            // Entries are checked in declaration order and the first match returns. The values
            // differ even when case is ignored, so at most one can match.
            for (enum in values()) {
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            return null
        }

        /**
         * Only this type is accepted: encode(HIGH) gives "HIGH", but encode("HIGH") with a String
         * gives null.
         */
        fun encode(data: Any?): String? = if (data is LTEnumTransactionSensitivityLevel) data.toString() else null
    }
}
