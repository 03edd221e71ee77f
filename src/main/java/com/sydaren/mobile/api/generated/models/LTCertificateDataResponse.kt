/*
 * Models a certificate record from the API (PEM text, status, user id and level label) and
 * flattens it into an Android Parcel. writeToParcel writes all four fields as strings in
 * declaration order, with status stored by enum name, and CREATOR reads them back in that order
 * and rebuilds the enum.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTCertificateDataResponse(
    @SerializedName2(name = "pem") val pem: String,
    @SerializedName2(name = "status") val status: Status,
    @SerializedName2(name = "userId") val userId: String,
    @SerializedName2(name = "certificateLevelLabel") val certificateLevelLabel: String
) : Parcelable {

    @JsonClass(generateAdapter = false)
    enum class Status(val value: String) {
        @SerializedName2(name = "ACT") ACT("ACT"),
        @SerializedName2(name = "EXP") EXP("EXP"),
        @SerializedName2(name = "REV") REV("REV"),
        @SerializedName2(name = "SUS") SUS("SUS"),
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pem)
        // Stores the constant's name rather than its value field, because createFromParcel
        // rebuilds it with valueOf, which looks up by name.
        dest.writeString(status.name)
        dest.writeString(userId)
        dest.writeString(certificateLevelLabel)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LTCertificateDataResponse> {
            override fun createFromParcel(parcel: Parcel): LTCertificateDataResponse =
                LTCertificateDataResponse(
                    parcel.readString()!!,
                    parcel.readString()!!.let { Status.valueOf(it) },
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            override fun newArray(size: Int): Array<LTCertificateDataResponse?> =
                arrayOfNulls(size)
        }
    }
}
