/*
 * Lists the device kinds GO6, DPM and DP780 with their wire strings; LTDPMDeviceData parcels this
 * type by constant name via valueOf, while decode and encode work with the value, and the two
 * coincide here.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

/* The device type */
@JsonClass(generateAdapter = false)
enum class LTEnumDeviceType(
        @NotNull val value: String
    ){
        @SerializedName2("GO6") GO6("GO6"),
        @SerializedName2("DPM") DPM("DPM"),
        @SerializedName2("DP780") DP780("DP780");
        
        override fun toString(): String {
            return value
        }
        companion object {
            @Nullable
            fun decode(@Nullable data: Any?): LTEnumDeviceType? {
                if(data != null) {
                    val const = data.toString().lowercase()
                    for(entry in values()) {
                        // Comparison is case-insensitive, so "dpm" resolves to DPM; a constant
                        // passed in directly is returned as it is.
                        if(data == entry || const == entry.toString().lowercase()) {
                            return entry
                        }
                    }
                }
                // Null or unknown input gives null.
                return null
            }
    
            @Nullable
            fun encode(@Nullable data: Any?): String? {
                return if(data is LTEnumDeviceType) data.toString() else null
            }
        }
    }
