/*
 * Holds the result of a successful activation: a certificate, a session, an optional date and a
 * status. writeToParcel calls the certificate's and session's own writeToParcel so their fields
 * sit inline, then writes the date and status. The creator reads back in the same order through
 * those classes' CREATORs. The two nested values are non-null, so they need no presence flag.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal

@ApiModel
data class LTActivationSuccesResponse(

    @SerializedName2(name = "certificate")
    val certificate: LTCertificateDataResponse,

    @SerializedName2(name = "session")
    val session: LTSessionJWTData,

    @SerializedName2(name = "activationDate")
    val activationDate: BigDecimal? = null,

    @SerializedName2(name = "status")
    val status: String? = null

):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        certificate.writeToParcel(dest, flags)
        session.writeToParcel(dest, flags)
        // writeSerializable also accepts null, and readSerializable then returns null, which the
        // nullable cast on read keeps.
        dest.writeSerializable(activationDate)
        dest.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTActivationSuccesResponse> = LTActivationSuccesResponseCreator()

        class LTActivationSuccesResponseCreator: Parcelable.Creator<LTActivationSuccesResponse> {

            override fun createFromParcel(parcel: Parcel): LTActivationSuccesResponse =
                LTActivationSuccesResponse(
                    certificate = LTCertificateDataResponse.CREATOR.createFromParcel(parcel),
                    session = LTSessionJWTData.CREATOR.createFromParcel(parcel),
                    activationDate = parcel.readSerializable() as BigDecimal?,
                    status = parcel.readString()

                )
            override fun newArray(size: Int) = arrayOfNulls<LTActivationSuccesResponse>(size)
        }
    }
}
