/*
 * Pairs a latitude and a longitude as BigDecimal values and parcels them as two Serializable
 * entries, latitude first.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal

@ApiModel
data class LTValidateSessionKeyRequestGps constructor(
    @SerializedName2(name = "latitude") @NotNull val latitude: BigDecimal,

    @SerializedName2(name = "longitude") @NotNull val longitude: BigDecimal
) : Parcelable {
    class SessionKeyRequestGpsCreator : Parcelable.Creator<LTValidateSessionKeyRequestGps> {
        override fun createFromParcel(source: Parcel): LTValidateSessionKeyRequestGps = LTValidateSessionKeyRequestGps(
            latitude = source.readSerializable() as BigDecimal,
            longitude = source.readSerializable() as BigDecimal
        )

        override fun newArray(size: Int): Array<LTValidateSessionKeyRequestGps?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeSerializable keeps the full BigDecimal, both its unscaled value and its scale.
        dest.writeSerializable(latitude)
        dest.writeSerializable(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTValidateSessionKeyRequestGps> = SessionKeyRequestGpsCreator()
    }
}
