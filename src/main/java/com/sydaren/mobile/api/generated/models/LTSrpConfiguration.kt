package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * SRP configuration
 *
 * @param modulus SRP group modulus
 * @param generator SRP group generator
 * @param passwordPolicyRegex regular expression of the password policy
 */
@JsonClass(generateAdapter = true)

        data class LTSrpConfiguration (

    /* SRP group modulus */
    @Json(name = "modulus")
    val modulus: kotlin.String,

    /* SRP group generator */
    @Json(name = "generator")
    val generator: kotlin.String,

    /* regular expression of the password policy */
    @Json(name = "passwordPolicyRegex")
    val passwordPolicyRegex: kotlin.String

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All three strings are required, and the reader asserts each non-null in this same order.
     * Reordering here or in createFromParcel would silently swap modulus, generator and
     * passwordPolicyRegex.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modulus)
        dest.writeString(generator)
        dest.writeString(passwordPolicyRegex)
    }

    companion object {
        @JvmField
            val CREATOR: Parcelable.Creator<LTSrpConfiguration> = object: Parcelable.Creator<LTSrpConfiguration> {
        // A null string in any position fails the assertion here instead of building a partial
        // configuration.
        override fun createFromParcel(parcel: Parcel): LTSrpConfiguration {
            return LTSrpConfiguration(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
                )
        }

        override fun newArray(size: Int): Array<LTSrpConfiguration?> {
            return arrayOfNulls(size)
        }
    }
    }

}
