/*
 * Maps an optional string to a transaction sensitivity level, falling back to LOW when the string
 * is null or matches no constant.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionSensitivityLevel

/**
 * Extension function to parse sensitivity level string to enum
 */
fun LTEnumTransactionSensitivityLevel.Companion.parseSensitivityLevel(value: String?): LTEnumTransactionSensitivityLevel {
    return if (value == null) {
        LTEnumTransactionSensitivityLevel.LOW
    } else {
        try {
            // Uppercasing makes matching case-insensitive; an empty or unknown name makes valueOf
            // throw, and that exception is caught below.
            LTEnumTransactionSensitivityLevel.valueOf(value.uppercase())
        } catch (e: IllegalArgumentException) {
            LTEnumTransactionSensitivityLevel.LOW
        }
    }
}
