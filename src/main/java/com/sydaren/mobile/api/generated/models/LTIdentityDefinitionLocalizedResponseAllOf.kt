/*
 * Holds a localized name and an optional localized description. A Moshi-generated adapter maps the
 * pair from JSON, and Android components pass it as a Parcelable. writeToParcel and CREATOR must
 * keep the same field order: name first, then description.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

        data class LTIdentityDefinitionLocalizedResponseAllOf (

    @Json(name = "localizedName")
    val localizedName: kotlin.String,

    @Json(name = "localizedDescription")
    val localizedDescription: kotlin.String? = null

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localizedName)
        dest.writeString(localizedDescription)
    }

    companion object {
        @JvmField
            val CREATOR: Parcelable.Creator<LTIdentityDefinitionLocalizedResponseAllOf> = object: Parcelable.Creator<LTIdentityDefinitionLocalizedResponseAllOf> {
        // Reads the strings back in the order writeToParcel wrote them. A null first string throws
        // at the !! assertion, while a null description passes through as null.
        override fun createFromParcel(parcel: Parcel): LTIdentityDefinitionLocalizedResponseAllOf {
            return LTIdentityDefinitionLocalizedResponseAllOf(
                parcel.readString()!!,
                parcel.readString()
                )
        }

        override fun newArray(size: Int): Array<LTIdentityDefinitionLocalizedResponseAllOf?> {
            return arrayOfNulls(size)
        }
    }
    }

}
