/*
 * Models a JWT header whose kid is limited to the Kid enum, serialized with Moshi and passed
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * behind CREATOR must keep the same field order: alg, typ, then kid.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import strings.StringDecoder

/**
 * JWT header
 *
 * @param alg signature algorithm
 * @param typ data type
 * @param kid key type
 */
@ApiModel
data class LTJWTHeader(
    @Json(name = "alg")
    val alg: String? = null,

    @Json(name = "typ")
    val typ: String? = null,

    @Json(name = "kid")
    val kid: Kid? = null
) : Parcelable {

    /**
     * key type
     *
     * Values: SRP,SESSION
     */
    
    @JsonClass(generateAdapter = false)
    enum class Kid(val value: kotlin.String) {

        @Json(name = "SRP")
        SRP("SRP"),

        @Json(name = "SESSION")
        SESSION("SESSION");
    }

    override fun toString(): String {
        return StringDecoder.decode(6743) + alg + StringDecoder.decode(6744) + typ +
            StringDecoder.decode(6745) + kid + ")"
    }
    
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.alg)
        dest.writeString(this.typ)
        if (this.kid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stored by constant name so Kid.valueOf can rebuild it; the int flag written before
            // it marks whether a kid follows at all.
            dest.writeString(this.kid.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTJWTHeader> = object : Parcelable.Creator<LTJWTHeader> {
            override fun createFromParcel(source: Parcel): LTJWTHeader = LTJWTHeader(source)
            override fun newArray(size: Int): Array<LTJWTHeader?> = arrayOfNulls(size)
        }
    }
    private constructor(parcel: Parcel) : this(
        alg = parcel.readString(),
        typ = parcel.readString(),
        kid = if (parcel.readInt() == 0) null else Kid.valueOf(parcel.readString()!!)
    )


}
