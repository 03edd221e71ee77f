/*
 * Names the two modes of a backup transaction, create and delete, and converts between those
 * constants and their uppercase wire strings.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@JsonClass(generateAdapter = false)
enum class LTEnumBackupTransactionMode(
        @NotNull val value: String
    ){
        @SerializedName2("CREATE") CREATE("CREATE"),
        @SerializedName2("DELETE") DELETE("DELETE");
        
        override fun toString(): String {
            return value
        }
        companion object {
            @Nullable
            fun decode(@Nullable data: Any?): LTEnumBackupTransactionMode? {
                if(data != null) {
                    // Lowercasing both sides makes the match case-insensitive: "Delete" becomes
                    // "delete" and equals DELETE's lowered value.
                    val const = data.toString().lowercase()
                    for(entry in values()) {
                        if(data == entry || const == entry.toString().lowercase()) {
                            return entry
                        }
                    }
                }
                // Reached for null input or any text other than the two modes.
                return null
            }
    
            @Nullable
            fun encode(@Nullable data: Any?): String? {
                // Returns "CREATE" or "DELETE" for a constant and null for anything else.
                return if(data is LTEnumBackupTransactionMode) data.toString() else null
            }
        }
    }
