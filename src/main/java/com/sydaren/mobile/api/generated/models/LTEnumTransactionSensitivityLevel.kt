package com.sydaren.mobile.api.generated.models

import com.sydaren.mobile.impl.hi9
import com.sydaren.mobile.impl.ui9

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@ui9(generateAdapter = false)
enum class LTEnumTransactionSensitivityLevel(
    val value: String,
) {
    @hi9(name = "HIGH") HIGH("HIGH"),
    @hi9(name = "MEDIUM") MEDIUM("MEDIUM"),
    @hi9(name = "LOW") LOW("LOW");

    /**
     * String templates show the value rather than the name, and the comparison in decode relies on
     * this.
     */
    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumTransactionSensitivityLevel? {
            if (data == null)
                return null
            val string = data.toString().lowercase()
            for (enum in values()) {
                // An entry passed in is returned by identity before any string comparison.
                if (data === enum)
                    return enum
                if (string == enum.toString().lowercase())
                    return enum
            }
            return null
        }

        fun encode(data: Any?): String? = if (data is LTEnumTransactionSensitivityLevel) data.toString() else null
    }
}
