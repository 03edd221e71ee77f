/*
 * Carries a list of property names and an optional parent node id. Moshi maps it to and from JSON,
 * and Android components pass it as a Parcelable. writeToParcel writes the list first and the id
 * second, and createFromParcel reads them back in that same order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param propertyNames The list of property names
 * @param parentNodeId Id of the parent node
 */
@JsonClass(generateAdapter = true)

        data class LTPropertiesWithPublicKeyRequestAllOf (

    /* The list of property names */
    @Json(name = "propertyNames")
    val propertyNames: kotlin.collections.List<kotlin.String>,

    /* Id of the parent node */
    @Json(name = "parentNodeId")
    val parentNodeId: kotlin.String? = null

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeStringList records the element count ahead of the strings, and
        // createStringArrayList uses that count to rebuild the list, so an empty list comes back
        // empty.
        dest.writeStringList(propertyNames)
        dest.writeString(parentNodeId)
    }

    companion object {
        @JvmField
            val CREATOR: Parcelable.Creator<LTPropertiesWithPublicKeyRequestAllOf> = object: Parcelable.Creator<LTPropertiesWithPublicKeyRequestAllOf> {
        // createStringArrayList gives null only when a null list was written, which the non-null
        // property here never allows, so the !! holds for parcels made by writeToParcel.
        override fun createFromParcel(parcel: Parcel): LTPropertiesWithPublicKeyRequestAllOf {
            return LTPropertiesWithPublicKeyRequestAllOf(
                parcel.createStringArrayList()!!,
                parcel.readString()
                )
        }

        override fun newArray(size: Int): Array<LTPropertiesWithPublicKeyRequestAllOf?> {
            return arrayOfNulls(size)
        }
    }
    }

}
