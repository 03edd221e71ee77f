/*
 * Carries certificate details (an ssn, optional identity and email strings, and optional validity
 * dates) between Android components by flattening them into a Parcel and rebuilding them from one.
 * writeToParcel and the Parcel constructor must keep the same field order, since a Parcel is read
 * back in sequence without field names.
 */
package com.sydaren.mobile.identity.models.mapper

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import java.util.Date

@ApiModel
data class CertificateUIObject(
    val ssn: String,
    val identity: String?,
    val email: String?,
    val validFrom: Date?,
    val validUntil: Date?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and the dates come back
     * through readSerializable so that null is preserved. The !! on ssn throws if the parcel holds
     * null in that slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?
    )

    fun hasEmail(): Boolean {
        return this.email != null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ssn)
        dest.writeString(identity)
        dest.writeString(email)
        dest.writeSerializable(validFrom)
        dest.writeSerializable(validUntil)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CertificateCreator : Parcelable.Creator<CertificateUIObject> {
        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateUIObject> =
            CertificateUIObject.CertificateCreator

        override fun createFromParcel(parcel: Parcel): CertificateUIObject {
            return CertificateUIObject(parcel)
        }

        override fun newArray(size: Int): Array<CertificateUIObject?> {
            return arrayOfNulls(size)
        }
    }
}
