/*
 * Carries five required strings and an optional GPS value, and flattens them into a Parcel and
 * back. The strings go first, in declaration order. An int flag follows for gps: 0 when absent and
 * 1 when present, with the nested object's fields written only after a 1. SessionKeyRequestCreator
 * reads the same sequence, so the flag and the nested write must stay in step with it.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTValidateSessionKeyRequest constructor(
    @SerializedName2(name = "deviceSuggestedName") @NotNull val deviceSuggestedName: String,

    @SerializedName2(name = "srpSessionId") @NotNull val srpSessionId: String,

    @SerializedName2(name = "publicClientEphemeral") @NotNull val publicClientEphemeral: String,

    @SerializedName2(name = "clientProof") @NotNull val clientProof: String,

    @SerializedName2(name = "srpAlias") @NotNull val srpAlias: String,

    @SerializedName2(name = "gps") @Nullable val gps: LTValidateSessionKeyRequestGps? = null
) : Parcelable {
    class SessionKeyRequestCreator : Parcelable.Creator<LTValidateSessionKeyRequest> {
        override fun createFromParcel(source: Parcel): LTValidateSessionKeyRequest = LTValidateSessionKeyRequest(
            deviceSuggestedName = source.readString()!!,
            srpSessionId = source.readString()!!,
            publicClientEphemeral = source.readString()!!,
            clientProof = source.readString()!!,
            srpAlias = source.readString()!!,
            gps = source.readInt().let { if (it == 0) null else LTValidateSessionKeyRequestGps.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<LTValidateSessionKeyRequest?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceSuggestedName)
        dest.writeString(srpSessionId)
        dest.writeString(publicClientEphemeral)
        dest.writeString(clientProof)
        dest.writeString(srpAlias)
        // Because gps is a val, the smart cast after this null check lets gps.writeToParcel be
        // called without !!.
        if (gps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            gps.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTValidateSessionKeyRequest> = SessionKeyRequestCreator()
    }
}
