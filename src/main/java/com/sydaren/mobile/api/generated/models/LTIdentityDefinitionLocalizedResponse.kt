/*
 * Describes one identity property in localized form: its property name, the class names it allows,
 * a localized label, the data types it allows (optional) and a description (optional). It is
 * parceled field by field in declaration order, and createFromParcel follows that same order.
 * Adding or moving a field in one method without the other shifts every later read.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTIdentityDefinitionLocalizedResponse (
    @param:SerializedName2(name = "propertyName")
    val propertyName: String,
    @param:SerializedName2(name = "propertyClassNameAvailable")
    val propertyClassNameAvailable: List<String>,
    @param:SerializedName2(name = "localizedName")
    val localizedName: String,
    @param:SerializedName2(name = "dataTypeAvailable")
    val dataTypeAvailable: List<LTEnumIDKeepDataEncryptedType>? = null,
    @param:SerializedName2(name = "localizedDescription")
    val localizedDescription: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.propertyName)
        dest.writeStringList(this.propertyClassNameAvailable)
        dest.writeString(this.localizedName)
        // The optional list uses two ints: a presence flag, then the size, followed by one enum
        // name per element. A two-element list writes 1, 2 and then two names, while null writes
        // only 0, so null and empty stay distinct after a round trip.
        if (this.dataTypeAvailable != null) {
            dest.writeInt(1)
            dest.writeInt(this.dataTypeAvailable.size)
            for (dataTypeAvailable in this.dataTypeAvailable) {
                dest.writeString(dataTypeAvailable.name)
            }
        } else {
            dest.writeInt(0)
        }
        // The nullable description needs no flag because writeString accepts null. The reader
        // keeps it without the !! check that it applies to localizedName.
        dest.writeString(this.localizedDescription)
    }

    override fun toString(): String {
        return "LTIdentityDefinitionLocalizedResponse(" + "propertyName=" + propertyName + ", propertyClassNameAvailable=" + propertyClassNameAvailable + ", localizedName=" + localizedName + ", dataTypeAvailable=" + dataTypeAvailable + ", localizedDescription=" + localizedDescription + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityDefinitionLocalizedResponse> =
                object: Parcelable.Creator<LTIdentityDefinitionLocalizedResponse> {
            override fun createFromParcel(parcel: Parcel): LTIdentityDefinitionLocalizedResponse {
                return LTIdentityDefinitionLocalizedResponse(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<LTEnumIDKeepDataEncryptedType>(size).apply {
                            repeat(size) { add(LTEnumIDKeepDataEncryptedType.valueOf(parcel.readString()!!)) }
                        }
                    },
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<LTIdentityDefinitionLocalizedResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
