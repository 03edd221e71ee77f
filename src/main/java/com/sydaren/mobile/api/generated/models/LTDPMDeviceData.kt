package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal

/**
 * Entity containing DPM device info
 *
 * @property id DPM device Id
 * @property name DPM device name
 * @property status DPM device status
 * @property deviceType DPM device type
 * @property associationDate DPM device association date
 *
 */
@ApiModel
data class LTDPMDeviceData (
    /* DPM device Id */
    @SerializedName2("id") @NotNull val id: String,
    /* DPM device name */
    @SerializedName2("name") @NotNull val name: String,
    /* DPM device status */
    @SerializedName2("status") @NotNull val status: String,
    /* DPM device type */
    @SerializedName2("deviceType") @NotNull val deviceType: LTEnumDeviceType,
    /* DPM device association date */
    @SerializedName2("associationDate") @NotNull val associationDate: BigDecimal
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LTDPMDeviceData(id=$id, name=$name, status=$status, deviceType=$deviceType, associationDate=$associationDate)"
    }

    class DeviceDataCreator : Parcelable.Creator<LTDPMDeviceData> {
        override fun createFromParcel(@NotNull parcel: Parcel): LTDPMDeviceData {
            // Reads fields in exactly the order writeToParcel writes them. A null string fails the
            // !! check, and an unknown type name makes valueOf throw.
            return LTDPMDeviceData(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                status = parcel.readString()!!,
                deviceType = LTEnumDeviceType.valueOf(parcel.readString()!!),
                associationDate = parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<LTDPMDeviceData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so the platform can find the creator when unparceling this
         * class.
         */
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<LTDPMDeviceData> = DeviceDataCreator()
    }

    override fun writeToParcel(@NotNull dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(status)
        // Writes the constant's name, which valueOf expects on the reading side; for this enum
        // every name equals its value.
        dest.writeString(deviceType.name)
        dest.writeSerializable(associationDate)
    }
}
