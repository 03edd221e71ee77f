package com.sydaren.mobile.api.generated.models

import com.sydaren.mobile.impl.hi9
import com.sydaren.mobile.impl.ui9

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@ui9(generateAdapter = false)
enum class LTEnumTransactionType(
    val value: String,
) {
    @hi9(name = "SIGNATURE") SIGNATURE("SIGNATURE"),
    @hi9(name = "NORMAL") NORMAL("NORMAL"),
    @hi9(name = "IDENTITY") IDENTITY("IDENTITY"),
    /**
     * Short values also match ignoring case: "ble" and "Ble" both decode to BLE.
     */
    @hi9(name = "BLE") BLE("BLE");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumTransactionType? {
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

        /**
         * Accepts Any? but encodes only LTEnumTransactionType entries. Null or any other type
         * returns null.
         */
        fun encode(data: Any?): String? = if (data is LTEnumTransactionType) data.toString() else null
    }
}
