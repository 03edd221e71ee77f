/*
 * Holds one data-sharing history record: id, requestor, sharing date, optional element count and
 * optional status. The strings are written directly, the two BigDecimal values go through Java
 * serialization, and the status enum is stored by its constant name behind a presence flag. The
 * creator reads in the same order and asserts that the required strings are present with !!. It
 * casts the serialized values back to BigDecimal and rebuilds the status with valueOf.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

import java.math.BigDecimal

@ApiModel
data class LTIdentityDataSharingHistoryResponse (
    @param:SerializedName2(name = "idHistory")
    val idHistory: String,
    @param:SerializedName2(name = "requestor")
    val requestor: String,
    @param:SerializedName2(name = "sharingDate")
    val sharingDate: BigDecimal,
    @param:SerializedName2(name = "numberOfElement")
    val numberOfElement: BigDecimal? = null,
    @param:SerializedName2(name = "status")
    val status: LTEnumSharingHistoryStatus? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.idHistory)
        dest.writeString(this.requestor)
        dest.writeSerializable(this.sharingDate)
        // The nullable numberOfElement needs no presence flag, because writeSerializable accepts
        // null. The reader's cast to BigDecimal? lets it come back as null.
        dest.writeSerializable(this.numberOfElement)
        if (this.status != null) {
            dest.writeInt(1)
            // The status is stored by its constant name, not its ordinal. If the reading side has
            // no constant with that name, valueOf throws IllegalArgumentException.
            dest.writeString(this.status.name)
        } else {
            dest.writeInt(0)
        }
    }

    override fun toString(): String {
        return "LTIdentityDataSharingHistoryResponse(" + "idHistory=" + idHistory + ", requestor=" + requestor + ", sharingDate=" + sharingDate + ", numberOfElement=" + numberOfElement + ", status=" + status + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityDataSharingHistoryResponse> =
                object: Parcelable.Creator<LTIdentityDataSharingHistoryResponse> {
            override fun createFromParcel(parcel: Parcel): LTIdentityDataSharingHistoryResponse {
                return LTIdentityDataSharingHistoryResponse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) null else LTEnumSharingHistoryStatus.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<LTIdentityDataSharingHistoryResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
