package com.sydaren.mobile.api.generated.models

import com.sydaren.mobile.impl.hi9
import com.sydaren.mobile.impl.ui9

/**
 * Values: REJECTED,APPROVED,EXPIRED,UNKNOWN
 */
@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@ui9(generateAdapter = false)
enum class LTEnumTransactionStatus(
    val value: String,
) {
    @hi9(name = "REJECTED") REJECTED("REJECTED"),
    @hi9(name = "APPROVED") APPROVED("APPROVED"),
    @hi9(name = "EXPIRED") EXPIRED("EXPIRED"),
    @hi9(name = "UNKNOWN") UNKNOWN("UNKNOWN");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumTransactionStatus? {
            if (data == null)
                return null
            // toString() is used on any input type, so anything whose text is "expired" in any
            // case decodes to EXPIRED.
            val string = data.toString().lowercase()
            for (enum in values()) {
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            // Text outside the four values returns null, not UNKNOWN. UNKNOWN results only from
            // its own text.
            return null
        }

        fun encode(data: Any?): String? = if (data is LTEnumTransactionStatus) data.toString() else null
    }
}
