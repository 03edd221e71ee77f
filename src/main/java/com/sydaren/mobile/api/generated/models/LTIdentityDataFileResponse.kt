/*
 * Wraps an optional byte array from an API response so it can cross Android Parcel boundaries. The
 * array is written with writeByteArray and read back with createByteArray, and equality and
 * hashing compare array contents rather than array identity.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

import strings.StringTable

@ApiModel
data class LTIdentityDataFileResponse(
    @SerializedName2(name = "data")
    @Nullable val data: ByteArray?) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(data)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LTIdentityDataFileResponse) return false

        // contentEquals on nullable arrays treats two null arrays as equal and a null array as
        // unequal to any non-null one.
        if (!(data contentEquals other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        // Null data hashes to 0, which keeps hashing consistent with equals treating two nulls as
        // equal.
        return data?.contentHashCode() ?: 0
    }

    override fun toString(): String {
        // A null array prints as "null" because the safe call yields null inside string
        // concatenation.
        return StringTable.decode(48899) + data?.contentToString() + ")"
    }

    class LTIdentityDataFileResponseCreator : Parcelable.Creator<LTIdentityDataFileResponse> {
        override fun createFromParcel(source: Parcel): LTIdentityDataFileResponse {
            // createByteArray reads back the length and bytes that writeByteArray wrote, restoring
            // null when null was written.
            return LTIdentityDataFileResponse(
                data = source.createByteArray()
            )
        }

        override fun newArray(size: Int): Array<LTIdentityDataFileResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityDataFileResponse> = LTIdentityDataFileResponseCreator()
    }
}
