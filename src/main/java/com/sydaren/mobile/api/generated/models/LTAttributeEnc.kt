/*
 * Holds an attribute as four strings, a key pair and a value pair, and moves it across Android
 * components as a Parcel. Only valueEnc may be null. The strings are written in declaration order
 * and read back in that same order, so reordering either side shifts every field.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTAttributeEnc (


    @SerializedName2(name = "keyCipher")
    val keyCipher: kotlin.String,

    @SerializedName2(name = "keyEnc")
    val keyEnc: kotlin.String,

    @SerializedName2(name = "valueCipher")
    val valueCipher: kotlin.String,

    @SerializedName2(name = "valueEnc")
    val valueEnc: kotlin.String? = null

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyCipher)
        dest.writeString(keyEnc)
        dest.writeString(valueCipher)
        dest.writeString(valueEnc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LTAttributeEnc> {
        override fun createFromParcel(parcel: Parcel): LTAttributeEnc {
            // The first three reads use !! because those fields are non-null, so a parcel holding
            // null in one of those slots throws NullPointerException; valueEnc is read without it
            // and may come back null.
            return LTAttributeEnc(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LTAttributeEnc?> {
            return arrayOfNulls(size)
        }
    }

}
