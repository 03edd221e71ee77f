/*
 * Enumerates activation status codes as exchanged with the API; toString returns the code, which
 * decode matches case-insensitively and encode emits.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@JsonClass(generateAdapter = false)
enum class LTEnumActivationStatus(
        @NotNull val value: String
    ){
        @SerializedName2("ERR") ERR("ERR"),
        @SerializedName2("FIN") FIN("FIN"),
        @SerializedName2("TRT") TRT("TRT"),
        @SerializedName2("REC") REC("REC");
        
        override fun toString(): String {
            return value
        }
        companion object {
            @Nullable
            fun decode(@Nullable data: Any?): LTEnumActivationStatus? {
                // Null input, or text matching no code, yields null instead of an exception; for
                // example "fin" and "FIN" both give FIN, while "DONE" gives null.
                if(data != null) {
                    val const = data.toString().lowercase()
                    for(entry in values()) {
                        if(data == entry || const == entry.toString().lowercase()) {
                            return entry
                        }
                    }
                }
                return null
            }
    
            @Nullable
            fun encode(@Nullable data: Any?): String? {
                // Only instances of this enum are encoded; a raw String such as "ERR" returns
                // null.
                return if(data is LTEnumActivationStatus) data.toString() else null
            }
        }
    }
