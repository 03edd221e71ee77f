/*
 * Wraps a single public key string so it can pass through an Android Parcel; writeToParcel writes
 * the key and the creator behind CREATOR reads it back.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTPublicKeyRequest(

    @SerializedName2(name = "publicKey")
    val publicKey: String
) : Parcelable {

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publicKey)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LTPublicKeyRequest> = PublicKeyRequestCreator()
    }

    class PublicKeyRequestCreator : Parcelable.Creator<LTPublicKeyRequest> {

        override fun createFromParcel(parcel: Parcel): LTPublicKeyRequest {
            return LTPublicKeyRequest(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LTPublicKeyRequest?> {
            return arrayOfNulls(size)
        }
    }
}
