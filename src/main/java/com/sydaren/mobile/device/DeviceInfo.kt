/*
 * Carries a device name across Android component or process boundaries as a Parcelable, writing
 * the name as one string and reading it back through the nested creator published as the static
 * CREATOR field.
 */
package com.sydaren.mobile.device

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.Keep2
import androidx.annotation.Keep as o2d
import androidx.annotation.Keep as ysd

/**
 * The basic information about the device.
 */
@SuppressLint("ParcelCreator")
@Keep2
@ysd
public data class DeviceInfo(

    /**
     * The device name.
     */
    public val name: String

) : Parcelable {

    /**
     * Parcelable
     */

    public companion object {

        @o2d
        @JvmField
        public val CREATOR: Parcelable.Creator<DeviceInfo> = DeviceInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    public class DeviceInfoCreator : Parcelable.Creator<DeviceInfo> {

        override fun createFromParcel(parcel: Parcel): DeviceInfo {
            // Reads back the string writeToParcel wrote; a null string throws here, so name is
            // never null after unparceling.
            return DeviceInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
