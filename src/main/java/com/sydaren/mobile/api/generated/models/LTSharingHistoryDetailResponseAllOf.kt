/*
 * Wraps an optional list of sharing request details. Moshi decodes it from JSON, and Android
 * components pass it as a Parcelable. Each detail writes and reads its own fields through its
 * writeToParcel and CREATOR, so this class only frames the list with a presence flag and an
 * element count.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

        data class LTSharingHistoryDetailResponseAllOf (

    @Json(name = "detail")
    val detail: kotlin.collections.List<LTSharingRequestDetail>? = null

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a null list and 1 a present one, so createFromParcel can tell null
        // from empty. For two details the layout is 1, then 2, then each detail's own fields in
        // list order.
        if (detail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(detail.size)
            detail.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
            val CREATOR: Parcelable.Creator<LTSharingHistoryDetailResponseAllOf> = object: Parcelable.Creator<LTSharingHistoryDetailResponseAllOf> {
        override fun createFromParcel(parcel: Parcel): LTSharingHistoryDetailResponseAllOf {
            return LTSharingHistoryDetailResponseAllOf(
                {
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val objs = kotlin.collections.ArrayList<LTSharingRequestDetail>(size)
                        repeat (size) {
                            objs.add(LTSharingRequestDetail.CREATOR.createFromParcel(parcel))
                        }
                        objs
                    }
                }()
                )
        }

        override fun newArray(size: Int): Array<LTSharingHistoryDetailResponseAllOf?> {
            return arrayOfNulls(size)
        }
    }
    }

}
