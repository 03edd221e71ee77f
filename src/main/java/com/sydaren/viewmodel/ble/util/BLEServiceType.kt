/*
 * Defines a closed set of two singleton service roles, each made Parcelable. Each object writes
 * one placeholder int, and its own creator reads and discards that int and returns the existing
 * singleton, so parcelling never makes a second instance. Equality and hashing depend only on the
 * type.
 */
package com.sydaren.viewmodel.ble.util

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import strings.StringDecoder

@ApiModel
sealed class BLEServiceType : Parcelable {

  override fun describeContents() = 0

  object Central : BLEServiceType() {

    @JvmField
    val CREATOR: Parcelable.Creator<Central> = CentralCreator()

    /**
     * Equality checks only the type, which matches the fixed hashCode below.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Central) return false
      return true
    }

    override fun hashCode(): Int = 1391136082

    override fun toString(): String = StringDecoder.decode(6650)

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // The written value carries no data: which object comes back is decided by the creator used,
      // not by this int.
      dest.writeInt(1)
    }

    class CentralCreator : Parcelable.Creator<Central> {
      override fun newArray(size: Int): Array<Central?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(source: Parcel): Central {
        // Consumes the int so any reads that follow stay aligned, then returns the singleton
        // rather than a new object.
        source.readInt()
        return Central
      }
    }
  }

  object Peripheral : BLEServiceType() {

    @JvmField
    val CREATOR: Parcelable.Creator<Peripheral> = PeripheralCreator()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Peripheral) return false
      return true
    }

    override fun hashCode(): Int = 93682815

    override fun toString(): String = StringDecoder.decode(18361)

    /**
     * Same single-int layout as Central, read back by PeripheralCreator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    class PeripheralCreator : Parcelable.Creator<Peripheral> {
      override fun newArray(size: Int): Array<Peripheral?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(source: Parcel): Peripheral {
        source.readInt()
        return Peripheral
      }
    }
  }
}
