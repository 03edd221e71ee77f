/*
 * Holds optional validation metadata for an identity value, such as who updated or verified it and
 * when, with dates kept as BigDecimal, and passes it through an Android Parcel. The class is also
 * a HashMap of String to Any, but writeToParcel writes only the seven constructor properties, so
 * map entries do not cross the parcel. The creator rebuilds the object by reading the values back
 * in the same positional order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal

@ApiModel
data class LTIdentityValidationMetaData(
        @SerializedName2(name = "updateDate")
        val updateDate: BigDecimal? = null,
        @SerializedName2(name = "updatedBy")
        val updatedBy: String? = null,
        @SerializedName2(name = "issueDate")
        val issueDate: BigDecimal? = null,
        @SerializedName2(name = "verificationMeans")
        val verificationMeans: String? = null,
        @SerializedName2(name = "verifiedBy")
        val verifiedBy: String? = null,
        @SerializedName2(name = "verificationDate")
        val verificationDate: BigDecimal? = null,
        @SerializedName2(name = "expirationDate")
        val expirationDate: BigDecimal? = null
) : HashMap<String, Any>(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // BigDecimal goes through writeSerializable because Parcel has no decimal method, and a
        // null value is written as null and read back as null.
        dest.writeSerializable(updateDate)
        dest.writeString(updatedBy)
        dest.writeSerializable(issueDate)
        dest.writeString(verificationMeans)
        dest.writeString(verifiedBy)
        dest.writeSerializable(verificationDate)
        dest.writeSerializable(expirationDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityValidationMetaData> = ValidationMetaDataCreator()
    }

    class ValidationMetaDataCreator : Parcelable.Creator<LTIdentityValidationMetaData> {
        override fun createFromParcel(parcel: Parcel): LTIdentityValidationMetaData {
            // Each slot is read in write order and passed to the constructor by position, so the
            // serializable and string reads must stay interleaved exactly as written, and the
            // casts let null through unchanged.
            return LTIdentityValidationMetaData(
                    parcel.readSerializable() as BigDecimal?,
                    parcel.readString(),
                    parcel.readSerializable() as BigDecimal?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as BigDecimal?,
                    parcel.readSerializable() as BigDecimal?
                    )
        }

        override fun newArray(size: Int): Array<LTIdentityValidationMetaData?> {
            return arrayOfNulls(size)
        }

    }
}
