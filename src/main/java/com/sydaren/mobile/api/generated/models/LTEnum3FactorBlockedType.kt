/*
 * Maps the wire strings for a blocked three-factor type to enum constants and back; decode and
 * encode are the entry points, and toString yields the wire value rather than the constant name.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@JsonClass(generateAdapter = false)
enum class LTEnum3FactorBlockedType(
        @NotNull val value: String
    ){
        @SerializedName2("DEEPLINK") DEEPLINK("DEEPLINK"),
        @SerializedName2("VTS2VTS") VTS2_VTS("VTS2VTS"),
        @SerializedName2("EMAIL") EMAIL("EMAIL");
        
        override fun toString(): String {
            return value
        }
        companion object {
            @Nullable
            fun decode(@Nullable data: Any?): LTEnum3FactorBlockedType? {
                if(data != null) {
                    val const = data.toString().lowercase()
                    for(entry in values()) {
                        // Matches either the constant itself or any object whose toString equals a
                        // value ignoring case; "vts2vts" gives VTS2_VTS, while "VTS2_VTS" gives
                        // null because the value has no underscore.
                        if(data == entry || const == entry.toString().lowercase()) {
                            return entry
                        }
                    }
                }
                return null
            }
    
            @Nullable
            fun encode(@Nullable data: Any?): String? {
                return if(data is LTEnum3FactorBlockedType) data.toString() else null
            }
        }
    }
