/*
 * Wraps a list of consented sharing nodes. Moshi maps it to and from JSON, and Android components
 * pass it as a Parcelable. The property is nullable but has no default, so callers must pass it
 * explicitly, even as null. Each node parcels itself through its own writeToParcel and CREATOR.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

        data class LTSharingNodeConsentedRequestAllOf (

    @Json(name = "nodes")
    val nodes: kotlin.collections.List<LTSharingNodeConsented>?

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (nodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nodes.size)
            nodes.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
            val CREATOR: Parcelable.Creator<LTSharingNodeConsentedRequestAllOf> = object: Parcelable.Creator<LTSharingNodeConsentedRequestAllOf> {
        override fun createFromParcel(parcel: Parcel): LTSharingNodeConsentedRequestAllOf {
            return LTSharingNodeConsentedRequestAllOf(
                {
                    // Mirrors writeToParcel. A 0 flag yields null. Otherwise the count sizes the
                    // ArrayList, and that many nodes are read in order, so a written count of 0
                    // returns an empty list rather than null.
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val objs = kotlin.collections.ArrayList<LTSharingNodeConsented>(size)
                        repeat (size) {
                            objs.add(LTSharingNodeConsented.CREATOR.createFromParcel(parcel))
                        }
                        objs
                    }
                }()
                )
        }

        override fun newArray(size: Int): Array<LTSharingNodeConsentedRequestAllOf?> {
            return arrayOfNulls(size)
        }
    }
    }

}
