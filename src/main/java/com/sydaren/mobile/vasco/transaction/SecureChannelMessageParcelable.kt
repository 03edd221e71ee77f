/*
 * Carries a secure channel message's three header bytes, five nullable strings and an encrypted
 * flag between Android components through Parcel. writeToParcel and createFromParcel must keep the
 * same field order: bytes, then strings, then the flag as an int. Adding, removing or reordering a
 * field in only one of them shifts every later read.
 */
package com.sydaren.mobile.vasco.transaction

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.Keep2

@SuppressLint("ParcelCreator")
@Keep2
@ApiModel
data class SecureChannelMessageParcelable(
    val protocolVersion: Byte,
    val messageType: Byte,
    val protectionType: Byte,
    val serialNumber: String?,
    val nonce: String?,
    val body: String?,
    val authenticationTag: String?,
    val rawData: String?,
    val encrypted: Boolean
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SecureChannelMessageParcelable> =
            object : Parcelable.Creator<SecureChannelMessageParcelable> {
                override fun createFromParcel(parcel: Parcel): SecureChannelMessageParcelable {
                    return SecureChannelMessageParcelable(
                        parcel.readByte(),
                        parcel.readByte(),
                        parcel.readByte(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<SecureChannelMessageParcelable?> {
                    return arrayOfNulls(size)
                }
            }
    }


    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(protocolVersion)
        dest.writeByte(messageType)
        dest.writeByte(protectionType)
        dest.writeString(serialNumber)
        dest.writeString(nonce)
        dest.writeString(body)
        dest.writeString(authenticationTag)
        dest.writeString(rawData)
        // The flag is written as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (encrypted) 1 else 0)
    }
}
