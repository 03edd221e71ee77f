/*
 * Carries a public key and an optional list of property names, and parcels them as a string
 * followed by a string list. The list's null state is preserved across the round trip.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTWalletWithPublicKeyRequest(
    @NotNull @SerializedName2(name = "publicKey") val publicKey: String,
    @Nullable @SerializedName2(name = "filterPropertyName") val filterPropertyName: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publicKey)
        // writeStringList writes -1 for a null list, and createStringArrayList turns -1 back into
        // null. An empty list comes back as an empty list.
        dest.writeStringList(filterPropertyName)
    }

    class ParcelCreator : Parcelable.Creator<LTWalletWithPublicKeyRequest> {
        override fun createFromParcel(parcel: Parcel): LTWalletWithPublicKeyRequest =
            LTWalletWithPublicKeyRequest(parcel.readString()!!, parcel.createStringArrayList())

        override fun newArray(size: Int) = kotlin.arrayOfNulls<LTWalletWithPublicKeyRequest?>(size)
    }

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<LTWalletWithPublicKeyRequest> = ParcelCreator()
    }
}
