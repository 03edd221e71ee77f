/*
 * Holds one backup record (version, restore identifier and secret, instance id, creation time in
 * epoch milliseconds, and device name) and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order. instanciateWith builds new records from a RestoreTransaction and stamps them
 * with the current time.
 */
package com.sydaren.mobile.backup

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.RestoreTransaction
import com.sydaren.mobile.impl.hvd
import com.sydaren.mobile.impl.ima
import com.squareup.moshi.JsonClass
import jcpg.ad
import java.util.Date

@hvd
@JsonClass(generateAdapter = false)
@ima
data class Backup(
    val version: Int,
    val restoreId: String,
    val restoreSecret: String,
    val instanceId: String,
    val creationDate: Long,
    val deviceName: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel exactly. Reordering or adding a field on only
     * one side misaligns every read that follows it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeString(restoreId)
        dest.writeString(restoreSecret)
        dest.writeString(instanceId)
        dest.writeLong(creationDate)
        dest.writeString(deviceName)
    }

    override fun toString(): String {
        return ad.a(72517) + version + ad.a(72518) + restoreId + ad.a(72519) + restoreSecret + ad.a(72520) +
            instanceId + ad.a(72521) + creationDate + ad.a(72522) + deviceName + ad.a(72523)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Backup> = object : Parcelable.Creator<Backup> {

            override fun createFromParcel(parcel: Parcel): Backup {
                // Each !! throws if a string slot is null. writeToParcel writes only non-null
                // Strings, so parcels it produced always hold values here.
                return Backup(
                    version = parcel.readInt(),
                    restoreId = parcel.readString()!!,
                    restoreSecret = parcel.readString()!!,
                    instanceId = parcel.readString()!!,
                    creationDate = parcel.readLong(),
                    deviceName = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Backup?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun instanciateWith(
            transaction: RestoreTransaction,
            instanceId: String,
            deviceName: String
        ): Backup {
            // New records always get version 1. creationDate is the wall-clock time in
            // milliseconds since the epoch, so the same transaction gives different values on each
            // call.
            return Backup(
                version = 1,
                restoreId = transaction.restoreId(),
                restoreSecret = transaction.restoreSecret(),
                instanceId = instanceId,
                creationDate = Date().time,
                deviceName = deviceName
            )
        }
    }
}
