/*
 * Holds a transaction validate request as a data class whose fields carry wire names and which can
 * be passed through an Android Parcel. writeToParcel and RequestCreator.createFromParcel must
 * agree on the field order. That order is six strings, from transactionId to srpSessionId, so
 * reordering one side alone would swap values between fields.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTVTSTransactionValidateRequest constructor(
    @SerializedName2(name = "transactionId") @NotNull val transactionId: String,

    @SerializedName2(name = "otp") @NotNull val otp: String,

    @SerializedName2(name = "hint") @Nullable val hint: String? = null,

    @SerializedName2(name = "clientProof") @Nullable val clientProof: String? = null,

    @SerializedName2(name = "publicClientEphemeral") @Nullable val publicClientEphemeral: String? = null,

    @SerializedName2(name = "srpSessionId") @Nullable val srpSessionId: String? = null
) : Parcelable {
    class RequestCreator : Parcelable.Creator<LTVTSTransactionValidateRequest> {
        /**
         * Reads in the same order writeToParcel writes. The !! on the first two reads throws if
         * the parcel holds null there, because transactionId and otp are non-null.
         */
        override fun createFromParcel(source: Parcel): LTVTSTransactionValidateRequest = LTVTSTransactionValidateRequest(
            transactionId = source.readString()!!,
            otp = source.readString()!!,
            hint = source.readString(),
            clientProof = source.readString(),
            publicClientEphemeral = source.readString(),
            srpSessionId = source.readString()
        )

        override fun newArray(size: Int): Array<LTVTSTransactionValidateRequest?> = arrayOfNulls(size)
    }

    /**
     * Zero means no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeString(otp)
        // Nullable strings need no presence flag, because Parcel.writeString records null itself
        // and readString gives it back as null.
        dest.writeString(hint)
        dest.writeString(clientProof)
        dest.writeString(publicClientEphemeral)
        dest.writeString(srpSessionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTVTSTransactionValidateRequest> = RequestCreator()
    }
}
