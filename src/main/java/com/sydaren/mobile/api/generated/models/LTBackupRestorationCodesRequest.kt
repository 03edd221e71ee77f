/*
 * Holds two nullable backup restoration identifiers and parcels them, either alone or nested
 * inside LTAuthOTPValidateRequest's parcel after its presence flag. Its toString builds a label by
 * placing the two ids between strings taken from the decoder table.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2
import strings.StringDecoder

@ApiModel
data class LTBackupRestorationCodesRequest (


    @SerializedName2(name = "backupId")
    val backupId: kotlin.String?,

    @SerializedName2(name = "backupRestoredInstanceId")
    val backupRestoredInstanceId: kotlin.String?

) : Parcelable {

    // The label parts come from the encoded string table
    override fun toString(): String =
        StringDecoder.decode(2546) + backupId + StringDecoder.decode(2547) + backupRestoredInstanceId + ")"

    /**
     * Both strings are written without presence flags because Parcel.writeString accepts null and
     * readString returns it, so nulls round-trip directly. The parent writes these fields straight
     * into its own parcel, so this two-string layout must match what createFromParcel reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backupId)
        dest.writeString(backupRestoredInstanceId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LTBackupRestorationCodesRequest> {
        override fun createFromParcel(parcel: Parcel): LTBackupRestorationCodesRequest {
            return LTBackupRestorationCodesRequest(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LTBackupRestorationCodesRequest?> {
            return arrayOfNulls(size)
        }
    }

}
