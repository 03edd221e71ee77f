/*
 * Parcelable actions a Bluetooth flow can hand to its caller: an Intent for location, an Intent
 * for Bluetooth, or a list of denied permissions. Each subclass writes exactly one value, and its
 * CREATOR reads that same value back, so a subclass's writer and reader must change together.
 */
package com.sydaren.viewmodel.ble.secondfactor

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel

@ApiModel
sealed class BLEActionType : Parcelable {
    data class LocationEnable(val intent: Intent) : BLEActionType() {

        /**
         * Zero means the parcel holds no file descriptors; the other subclasses return the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable stores the Intent's class name with its data, which readParcelable
            // uses with the given class loader to rebuild it.
            dest.writeParcelable(intent, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LocationEnable> =
                object : Parcelable.Creator<LocationEnable> {
                    override fun createFromParcel(parcel: Parcel): LocationEnable {
                        return LocationEnable(parcel.readParcelable(LocationEnable::class.java.classLoader))
                    }

                    // Lets the framework allocate typed arrays; every entry starts as null.
                    override fun newArray(size: Int): Array<LocationEnable?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    }

    /**
     * Same parcel layout as LocationEnable: a single Intent.
     */
    data class BluetoothEnable(val intent: Intent) : BLEActionType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(intent, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BluetoothEnable> =
                object : Parcelable.Creator<BluetoothEnable> {
                    override fun createFromParcel(parcel: Parcel): BluetoothEnable {
                        return BluetoothEnable(parcel.readParcelable(BluetoothEnable::class.java.classLoader))
                    }

                    override fun newArray(size: Int): Array<BluetoothEnable?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    }

    data class DeniedPermissions(val permissions:List<String>) : BLEActionType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The list is written as a count followed by each string, and createStringArrayList
            // reads it back into a new ArrayList in the same order.
            dest.writeStringList(permissions)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeniedPermissions> =
                object : Parcelable.Creator<DeniedPermissions> {
                    override fun createFromParcel(parcel: Parcel): DeniedPermissions {
                        return DeniedPermissions(parcel.createStringArrayList())
                    }

                    override fun newArray(size: Int): Array<DeniedPermissions?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
