/*
 * Carries one transaction id and its payload as an Android Parcelable, written and read back as
 * two strings in a fixed order.
 */
package com.sydaren.viewmodel.ble.transaction

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel

@ApiModel
data class BLETransaction(
  val transactionId: String,
  val payload: String
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BLETransaction> = BLETransactionCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(transactionId)
    dest.writeString(payload)
  }

  class BLETransactionCreator : Parcelable.Creator<BLETransaction> {

    override fun createFromParcel(parcel: Parcel): BLETransaction {
      // Reads in the same order writeToParcel writes, id then payload; a null string in the parcel
      // makes the !! throw a NullPointerException.
      return BLETransaction(
        transactionId = parcel.readString()!!,
        payload = parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<BLETransaction?> {
      return arrayOfNulls(size)
    }
  }
}
