/*
 * Holds the reply to an authentication request: a salt, a public server ephemeral, an SRP session
 * id and an SRP alias, all non-null strings. They are written to a Parcel in declaration order and
 * read back in the same order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTAuthenticationResponse (


    @SerializedName2(name = "salt")
    val salt: kotlin.String,

    @SerializedName2(name = "publicServerEphemeral")
    val publicServerEphemeral: kotlin.String,

    @SerializedName2(name = "srpSessionId")
    val srpSessionId: kotlin.String,

    @SerializedName2(name = "srpAlias")
    val srpAlias: kotlin.String

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(salt)
        dest.writeString(publicServerEphemeral)
        dest.writeString(srpSessionId)
        dest.writeString(srpAlias)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LTAuthenticationResponse> {
        override fun createFromParcel(parcel: Parcel): LTAuthenticationResponse {
            // Every read is forced with !!, so any null string in the parcel throws
            // NullPointerException. The four reads must stay in write order: all fields share the
            // String type, so a swap would still compile yet silently mix up the values.
            return LTAuthenticationResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LTAuthenticationResponse?> {
            return arrayOfNulls(size)
        }
    }

}
