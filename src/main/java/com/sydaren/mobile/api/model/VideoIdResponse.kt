/*
 * Holds an identification response read from JSON by Gson field names and passes it between
 * Android components as a Parcelable. The parcel constructor reads fields in the same order that
 * writeToParcel writes them, and CREATOR rebuilds instances from that stream. The raw provider
 * string is stored as received and mapped to the Provider enum only when trustProviderId is read.
 */
package com.sydaren.mobile.api.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import l.B

@SuppressLint("ParcelCreator")
@Keep
data class VideoIdResponse(
    @SerializedName("createdBy") var createBy: String,
    @SerializedName("hasConsents") var hasConsents: Boolean,
    @SerializedName("identId") var providerIdentificationCode: String,
    @SerializedName("trustProviderId") var trustProviderIdString: String?,
    @SerializedName("status") var status: String,
    @SerializedName("preferredLang") var preferredLang: String?
) : Parcelable {
    /**
     * The boolean travels as an Int, so any non-zero value reads back as true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()
    )

    /**
     * Field order here must match the private constructor, so adding or reordering a property
     * needs the same change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createBy)
        parcel.writeInt(if (hasConsents) 1 else 0)
        parcel.writeString(providerIdentificationCode)
        parcel.writeString(trustProviderIdString)
        parcel.writeString(status)
        parcel.writeString(preferredLang)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Unknown or missing provider ids resolve to UNKNOWN.
    val trustProviderId: Provider
        get() = Provider.fromKey(trustProviderIdString ?: B.a(30835)) ?: Provider.UNKNOWN

    /**
     * Keys are compared with String equality, which is case-sensitive, so "idnow" would not match
     * IDNOW.
     */
    enum class Provider(val key: String) {
        UNKNOWN("UNKNOWN"),
        IQP("IqpFastId"),
        IDNOW("idNow");

        companion object {
            /**
             * Returns the first constant whose key equals id, or null when none does, which leaves
             * the UNKNOWN fallback to the caller.
             */
            infix fun fromKey(id: String): Provider? =
                values().firstOrNull { it.key == id }
        }
    }

    override fun toString(): String {
        return B.a(30839) + createBy +
                B.a(30840) + hasConsents +
                B.a(30841) + providerIdentificationCode +
                B.a(30842) + trustProviderIdString +
                B.a(30843) + status +
                B.a(30844) + preferredLang +
                ")"
    }

    /**
     * newArray returns an array of the requested size with every slot null, for the parcel
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<VideoIdResponse> {
        override fun createFromParcel(parcel: Parcel): VideoIdResponse {
            return VideoIdResponse(parcel)
        }

        override fun newArray(size: Int): Array<VideoIdResponse?> {
            return arrayOfNulls(size)
        }
    }
}
