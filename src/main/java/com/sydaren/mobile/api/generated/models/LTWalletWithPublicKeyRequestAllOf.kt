/*
 * Holds an optional list of property names used as a filter. Moshi maps it from JSON, and Android
 * components pass it as a Parcelable.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

        data class LTWalletWithPublicKeyRequestAllOf (

    @Json(name = "filterPropertyName")
    val filterPropertyName: kotlin.collections.List<kotlin.String>? = null

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeStringList accepts null, and createStringArrayList in CREATOR returns null for it,
        // so a missing filter stays null after a round trip rather than becoming an empty list.
        dest.writeStringList(filterPropertyName)
    }

    companion object {
        @JvmField
            val CREATOR: Parcelable.Creator<LTWalletWithPublicKeyRequestAllOf> = object: Parcelable.Creator<LTWalletWithPublicKeyRequestAllOf> {
        override fun createFromParcel(parcel: Parcel): LTWalletWithPublicKeyRequestAllOf {
            return LTWalletWithPublicKeyRequestAllOf(
                parcel.createStringArrayList()
                )
        }

        override fun newArray(size: Int): Array<LTWalletWithPublicKeyRequestAllOf?> {
            return arrayOfNulls(size)
        }
    }
    }

}
