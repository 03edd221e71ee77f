/*
 * Names the notification categories carried in JSON, two of them numeric strings, and converts
 * loose input to and from entries.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumNotificationCategory(
    val value: String,
) {
    @Json(name = "PendingTransaction") PENDING_TRANSACTION("PendingTransaction"),
    @Json(name = "1") _1("1"),
    @Json(name = "2") _2("2");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumNotificationCategory? {
            if (data == null)
                return null
            // Any input is reduced to its toString text first, so decode(1) with an Int gives "1"
            // and returns _1, and decode("pendingtransaction") returns PENDING_TRANSACTION.
            val string = data.toString().lowercase()
            for (enum in values()) {
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            return null
        }

        fun encode(data: Any?): String? = if (data is LTEnumNotificationCategory) data.toString() else null
    }
}
