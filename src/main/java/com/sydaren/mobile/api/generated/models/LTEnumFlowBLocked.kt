/*
 * Lists the accepted flow names as string-backed entries, which Moshi's built-in enum adapter maps
 * by their @Json names, while decode and encode convert loose values to and from entries.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
@JsonClass(generateAdapter = false)
enum class LTEnumFlowBLocked(
    val value: String,
) {
    @Json(name = "ACTIVATION") ACTIVATION("ACTIVATION"),
    @Json(name = "SMS_OTP") SMS_OTP("SMS_OTP"),
    @Json(name = "SMS_DEEPLINK") SMS_DEEPLINK("SMS_DEEPLINK"),
    /**
     * The entry name differs from its value, so decode("VTS2_VTS") returns null while
     * decode("vts2vts") returns VTS2_VTS. Matching uses toString, which returns value.
     */
    @Json(name = "VTS2VTS") VTS2_VTS("VTS2VTS"),
    @Json(name = "EMAIL_OTP") EMAIL_OTP("EMAIL_OTP"),
    @Json(name = "REPLACEMENT") REPLACEMENT("REPLACEMENT");

    override fun toString(): String = value

    companion object {
        // Matches the entry itself or its value, ignoring case.
        fun decode(
            data: Any?,
        ): LTEnumFlowBLocked? {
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

        fun encode(data: Any?): String? = if (data is LTEnumFlowBLocked) data.toString() else null
    }
}
