/*
 * Carries one identity property definition (its name, the allowed property class names and an
 * optional list of allowed encrypted data types) through an Android Parcel. writeToParcel and
 * DefinitionResponseCreator must handle the same fields in the same order, because a parcel keeps
 * values only by position.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTIdentityDefinitionResponse(
        @SerializedName2(name = "propertyName")
        val propertyName: String,
        @SerializedName2(name = "propertyClassNameAvailable")
        val propertyClassNameAvailable: List<String>,
        @SerializedName2(name = "dataTypeAvailable")
        val dataTypeAvailable: List<LTEnumIDKeepDataEncryptedType>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(propertyName)
        dest.writeStringList(propertyClassNameAvailable)
        // A leading int flag, 0 for null and 1 for present, lets the reader tell a null list apart
        // from an empty one.
        if (dataTypeAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dataTypeAvailable.size)
            // Each enum value is stored by its constant name, so a list of two values writes the
            // flag 1, the count 2, and then two strings.
            dataTypeAvailable.forEach { dest.writeString(it.name) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityDefinitionResponse> = DefinitionResponseCreator()
    }

    class DefinitionResponseCreator : Parcelable.Creator<LTIdentityDefinitionResponse> {
        override fun createFromParcel(parcel: Parcel): LTIdentityDefinitionResponse {
            return LTIdentityDefinitionResponse(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() == 0) null else {
                        val count = parcel.readInt()
                        ArrayList<LTEnumIDKeepDataEncryptedType>(count).apply {
                            repeat(count) {
                                // valueOf throws IllegalArgumentException if the parcel holds a
                                // name that is not a constant of the enum.
                                add(LTEnumIDKeepDataEncryptedType.valueOf(parcel.readString()!!))
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<LTIdentityDefinitionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
