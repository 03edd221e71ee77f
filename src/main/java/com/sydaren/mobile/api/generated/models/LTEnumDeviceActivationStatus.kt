/*
 * Represents a device's activation state using mixed-case wire values such as "Registered", not
 * the uppercase constant names. toString returns the wire value, which decode compares against and
 * encode writes out.
 */
package com.sydaren.mobile.api.generated.models

import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@JsonClass(generateAdapter = false)
enum class LTEnumDeviceActivationStatus(
        @NotNull val value: String
    ){
        @SerializedName2("Registered") REGISTERED("Registered"),
        @SerializedName2("Activated") ACTIVATED("Activated"),
        @SerializedName2("Deactivated") DEACTIVATED("Deactivated"),
        @SerializedName2("Suspended") SUSPENDED("Suspended"),
        @SerializedName2("TemporarySuspended") TEMPORARY_SUSPENDED("TemporarySuspended"),
        @SerializedName2("ActivationInProgress") ACTIVATION_IN_PROGRESS("ActivationInProgress");
        
        override fun toString(): String {
            return value
        }
        companion object {
            @Nullable
            fun decode(@Nullable data: Any?): LTEnumDeviceActivationStatus? {
                if(data != null) {
                    // Matching lowers both the input and each value, so "temporarysuspended" finds
                    // TEMPORARY_SUSPENDED, but the constant name "TEMPORARY_SUSPENDED" does not,
                    // since the value has no underscore; names resolve only through valueOf.
                    val const = data.toString().lowercase()
                    for(entry in values()) {
                        if(data == entry || const == entry.toString().lowercase()) {
                            return entry
                        }
                    }
                }
                // Unknown or null input returns null rather than throwing.
                return null
            }
    
            @Nullable
            fun encode(@Nullable data: Any?): String? {
                // For example ACTIVATION_IN_PROGRESS encodes to "ActivationInProgress".
                return if(data is LTEnumDeviceActivationStatus) data.toString() else null
            }
        }
    }
