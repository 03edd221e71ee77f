/*
 * Holds the two encoding type names used in JSON; decode turns a loose value into an entry and
 * encode turns an entry back into its value string.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumIDKeepDataEncryptedType(
    val value: String,
) {
    @Json(name = "string") STRING("string"),
    /**
     * decode("BASE64BINARRY") lowercases both sides to "base64binarry" and returns this entry.
     * Changing this value string changes what decode accepts and what encode emits.
     */
    @Json(name = "base64Binarry") BASE64_BINARRY("base64Binarry");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumIDKeepDataEncryptedType? {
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

        fun encode(data: Any?): String? = if (data is LTEnumIDKeepDataEncryptedType) data.toString() else null
    }
}
