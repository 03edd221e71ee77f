/*
 * Holds an activation request with an optional code and an optional refresh flag, and passes it
 * through an Android Parcel. writeToParcel and CREATOR must read and write in the same order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
public data class LTActivationCodeRequest(
    @SerializedName2(name = "activationCode")
    val activationCode: String? = null,
    /**
     * Whether a refresh is requested.
    **/
    @SerializedName2(name = "refresh")
    val refresh: Boolean? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(activationCode)
        // Presence marker precedes the optional flag
        if (refresh == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (refresh) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LTActivationCodeRequest>
                = object : Parcelable.Creator<LTActivationCodeRequest> {
            override fun createFromParcel(parcel: android.os.Parcel): LTActivationCodeRequest {
                return with(parcel) {
                    LTActivationCodeRequest(
                        activationCode = readString(),
                        refresh = if (readInt() == 0) null else readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<LTActivationCodeRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
