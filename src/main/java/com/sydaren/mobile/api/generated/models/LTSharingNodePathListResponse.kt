/*
 * Holds an optional list of LTSharingNodePath items and moves it through an Android Parcel.
 * writeToParcel writes a presence flag, then a count, then each item's record. The nested creator
 * reads that layout back in the same order and hands each item to LTSharingNodePath.CREATOR.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
public data class LTSharingNodePathListResponse(
    @Nullable
    @SerializedName2(name = "sharingNodePaths")
    public val sharingNodePaths: List<LTSharingNodePath>? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // A null list writes only 0, while an empty list writes 1 and then a size of 0, so the
        // reader can tell null and empty apart.
        if (sharingNodePaths == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sharingNodePaths.size)
            for (item in sharingNodePaths) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    public companion object {
        @NotNull
        @JvmField
        public val CREATOR: Parcelable.Creator<LTSharingNodePathListResponse> =
            LTSharingNodePathListResponseCreator()
    }

    public class LTSharingNodePathListResponseCreator : Parcelable.Creator<LTSharingNodePathListResponse> {
        public override fun createFromParcel(parcel: Parcel): LTSharingNodePathListResponse {
            // Example: a two-item list arrives as 1, 2 and then two item records, and they must be
            // read in exactly that order.
            val sharingNodePaths = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<LTSharingNodePath>(size).apply {
                    repeat(size) {
                        add(LTSharingNodePath.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return LTSharingNodePathListResponse(sharingNodePaths)
        }

        /**
         * The platform calls this to size arrays of this type, and every slot starts as null.
         */
        public override fun newArray(size: Int): Array<LTSharingNodePathListResponse?> = arrayOfNulls(size)
    }
}
