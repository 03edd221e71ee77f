/*
 * Lists the transaction types carried as JSON strings and converts between them and loose values.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumTransactionType(
    val value: String,
) {
    @Json(name = "SIGNATURE") SIGNATURE("SIGNATURE"),
    @Json(name = "NORMAL") NORMAL("NORMAL"),
    @Json(name = "IDENTITY") IDENTITY("IDENTITY"),
    @Json(name = "BLE") BLE("BLE");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumTransactionType? {
            if (data == null)
                return null
            // An input that is not a String is matched by its toString text, so a StringBuilder
            // holding "ble" decodes to BLE.
            val string = data.toString().lowercase()
            for (enum in values()) {
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            return null
        }

        /**
         * Yields the value only for an instance of this enum and null for anything else. So
         * encode(decode("ble")) gives the canonical "BLE", and an input that matched nothing ends
         * as null.
         */
        fun encode(data: Any?): String? = if (data is LTEnumTransactionType) data.toString() else null
    }
}
