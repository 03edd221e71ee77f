/*
 * Lists the authentication methods the API names by string, each constant carrying its wire value.
 * decode turns loose input into a constant, encode turns a constant back into the value, and
 * toString returns that same value so the two round-trip.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@JsonClass(generateAdapter = false)
enum class LTEnumAuthType(
        @NotNull val value: String
    ){
        @SerializedName2("GO6") GO6("GO6"),
        @SerializedName2("DPM") DPM("DPM"),
        @SerializedName2("DP780") DP780("DP780"),
        @SerializedName2("SMS_OTP") SMS_OTP("SMS_OTP"),
        @SerializedName2("SECURITY_CODE") SECURITY_CODE("SECURITY_CODE"),
        @SerializedName2("BACKUP_SECRET") BACKUP_SECRET("BACKUP_SECRET"),
        @SerializedName2("EMAIL") EMAIL("EMAIL"),
        @SerializedName2("MOBILE_FIRST_ACTIVATION_CODE") MOBILE_FIRST_ACTIVATION_CODE("MOBILE_FIRST_ACTIVATION_CODE");
        
        override fun toString(): String {
            return value
        }
        companion object {
            @Nullable
            fun decode(@Nullable data: Any?): LTEnumAuthType? {
                if(data != null) {
                    val const = data.toString().lowercase()
                    for(entry in values()) {
                        // The loop stops at the first match in declaration order; since every
                        // value here equals its constant name, "sms_otp" and "SMS_OTP" both
                        // resolve to SMS_OTP.
                        if(data == entry || const == entry.toString().lowercase()) {
                            return entry
                        }
                    }
                }
                return null
            }
    
            @Nullable
            fun encode(@Nullable data: Any?): String? {
                // Anything other than an LTEnumAuthType, including null, gives null.
                return if(data is LTEnumAuthType) data.toString() else null
            }
        }
    }
