/*
 * Holds an optional title, an optional free text and a list of key-value pairs, and flattens them
 * into a Parcel. writeToParcel writes a 0/1 presence flag before each text, then a count followed
 * by each pair. ParcelCreator reads the same fields in the same order to rebuild the object.
 */
package com.sydaren.mobile.transaction.model

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

/**
 * Represents a transaction
 *
 * @property title the title of the transaction
 * @property freeText free text
 * @property keyValues pairs of key-value gathered in a list
 */
@ApiModel
data class Transaction(
    var title: TransactionText? = null,
    var freeText: TransactionText? = null,
    val keyValues: MutableList<KeyValuePair> = ArrayList()
) : Parcelable {

    fun replaceKeyValues(values: List<KeyValuePair>) {
        keyValues.clear()
        keyValues.addAll(values.filterNot { it.isValid() })
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 0/1 flag tells the reader whether a TransactionText record follows, so
        // createFromParcel must read the fields in exactly this order.
        if (title == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            title!!.writeToParcel(dest, flags)
        }
        if (freeText == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            freeText!!.writeToParcel(dest, flags)
        }
        // The size goes first so the reader knows how many pairs to read: three pairs write 3,
        // then three pair records, and an empty list writes only 0.
        dest.writeInt(keyValues.size)
        keyValues.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<Transaction> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            // Flag 0 means no title record was written, so none is read and the title stays null.
            val title = if (parcel.readInt() == 0) null else TransactionText.CREATOR.createFromParcel(parcel)
            val freeText = if (parcel.readInt() != 0) TransactionText.CREATOR.createFromParcel(parcel) else null
            val count = parcel.readInt()
            val keyValues = ArrayList<KeyValuePair>(count)
            for (i in 0 until count) {
                keyValues.add(KeyValuePair.CREATOR.createFromParcel(parcel))
            }
            return Transaction(title, freeText, keyValues)
        }

        override fun newArray(size: Int) = arrayOfNulls<Transaction?>(size)
    }
}
