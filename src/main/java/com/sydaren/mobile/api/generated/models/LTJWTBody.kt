/*
 * Carries three optional string fields, mapped to JSON keys by Moshi, and makes them Parcelable.
 * writeToParcel writes the fields in declared order, and CREATOR hands the Parcel to the private
 * constructor, which reads them back in that same order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json
import strings.StringDecoder

@ApiModel
data class LTJWTBody(
    @Json(name = "instanceId")
    val instanceId: String? = null,

    @Json(name = "requestId")
    val requestId: String? = null,

    @Json(name = "srpSessionId")
    val srpSessionId: String? = null
) : Parcelable {

    override fun toString(): String {
        return StringDecoder.decode(28073) + instanceId + StringDecoder.decode(28074) + requestId +
            StringDecoder.decode(28075) + srpSessionId + ")"
    }
    
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.instanceId)
        dest.writeString(this.requestId)
        dest.writeString(this.srpSessionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTJWTBody> = object : Parcelable.Creator<LTJWTBody> {
            override fun createFromParcel(source: Parcel): LTJWTBody = LTJWTBody(source)
            override fun newArray(size: Int): Array<LTJWTBody?> = arrayOfNulls(size)
        }
    }
    /**
     * Reads in write order; readString returns null where writeString stored a null, so absent
     * fields survive the round trip.
     */
    private constructor(parcel: Parcel) : this(
        instanceId = parcel.readString(),
        requestId = parcel.readString(),
        srpSessionId = parcel.readString(),
    )


}
