/*
 * Holds an id, a name and two optional display values, a background colour and an SVG logo, and
 * makes them parcelable. writeToParcel writes the four strings in declaration order. The creator
 * reached through CREATOR reads them back in that order to rebuild the object.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTSPConfigurationResponse(

    @SerializedName2(name = "id")
    val id: String,

    @SerializedName2(name = "name")
    val name: String,

    @SerializedName2(name = "backgroundColor")
    val backgroundColor: String? = null,

    @SerializedName2(name = "logoSvg")
    val logoSvg: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The two optional fields are written even when null, so every parcel carries four string
        // slots and the reader stays aligned with the writer.
        dest.writeString(backgroundColor)
        dest.writeString(logoSvg)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LTSPConfigurationResponse> = SPConfigurationResponseCreator()
    }

    class SPConfigurationResponseCreator : Parcelable.Creator<LTSPConfigurationResponse> {

        override fun createFromParcel(parcel: Parcel): LTSPConfigurationResponse {
            return LTSPConfigurationResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LTSPConfigurationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
