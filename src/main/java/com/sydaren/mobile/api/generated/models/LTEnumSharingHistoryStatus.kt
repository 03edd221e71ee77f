/*
 * Models the two sharing history statuses and lets callers decode a loose value into an entry or
 * encode an entry back to its string.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumSharingHistoryStatus(
    val value: String,
) {
    @Json(name = "CANCELED") CANCELED("CANCELED"),
    @Json(name = "CONFIRMED") CONFIRMED("CONFIRMED");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumSharingHistoryStatus? {
            // A null input returns null at once. Other input that matches neither entry, such as
            // "cancelled", falls through the loop and also returns null, so callers cannot tell
            // the two cases apart.
            if (data == null)
                return null
            val string = data.toString().lowercase()
            for (enum in values()) {
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            return null
        }

        fun encode(data: Any?): String? = if (data is LTEnumSharingHistoryStatus) data.toString() else null
    }
}
