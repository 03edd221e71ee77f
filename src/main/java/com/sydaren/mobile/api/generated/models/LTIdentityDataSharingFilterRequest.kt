/*
 * Holds an optional requestor and an optional date range as a filter for identity data-sharing
 * requests, and lets Android pass it between components in a Parcel. writeToParcel and
 * CREATOR.createFromParcel must use the same field order. First comes the requestor string, then
 * an int presence flag, then the nested LTDateRange only when that flag is 1.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

import strings.StringDecoder

@ApiModel
data class LTIdentityDataSharingFilterRequest (
    @param:SerializedName2(name = "requestor")
    val requestor: String? = null,
    @param:SerializedName2(name = "period")
    val period: LTDateRange? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.requestor)
        // The reader checks this flag before it calls LTDateRange's creator. A null period
        // therefore takes a single int in the parcel and is rebuilt as null.
        if (this.period != null) {
            dest.writeInt(1)
            this.period.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    override fun toString(): String {
        return StringDecoder.decode(10194) + requestor + StringDecoder.decode(10195) + period + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityDataSharingFilterRequest> =
                object: Parcelable.Creator<LTIdentityDataSharingFilterRequest> {
            override fun createFromParcel(parcel: Parcel): LTIdentityDataSharingFilterRequest {
                return LTIdentityDataSharingFilterRequest(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else LTDateRange.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<LTIdentityDataSharingFilterRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
