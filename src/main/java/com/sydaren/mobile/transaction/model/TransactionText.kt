package com.sydaren.mobile.transaction.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

/**
 * A transaction text object has an alignment and a color
 *
 * @property text the text to display
 * @property isBold whether the text is bold or not
 * @property isItalic whether the text is italic or not
 * @property isInverse whether the text is inverse or not
 * @property color the color associated to the text (see [androidx.annotation.ColorInt])
 * @property textAlignement the alignment (see [Gravity])
 */
@ApiModel
data class TransactionText(
    val text: String?,
    val isBold: Boolean,
    val isItalic: Boolean,
    val isInverse: Boolean,
    val color: Int,
    val textAlignement: Int
) : Parcelable {

    /**
     * True when text is null or holds only characters with code <= 0x20, meaning spaces and
     * control characters, as with String.trim. For example "  \t" is blank and " a " is not.
     */
    val isBlank: Boolean
        get() {
            val chars = text ?: return true
            var startIndex = 0
            var endIndex = chars.length - 1
            var startFound = false
            // trims the characters up to and including the space on both ends
            while (startIndex <= endIndex) {
                // The scan moves forward from the start until a non-space is found, then backward
                // from the end, and stops at the first non-space there.
                val index = if (!startFound) startIndex else endIndex
                val isSpace = chars[index].toInt() <= 0x20
                when {
                    !startFound -> if (!isSpace) startFound = true else startIndex += 1
                    isSpace -> endIndex -= 1
                    else -> break
                }
            }
            // When every character is a space, startIndex passes endIndex and the subsequence is
            // empty.
            return chars.subSequence(startIndex, endIndex + 1).toString().isEmpty()
        }

    /**
     * Booleans go out as 1 or 0 and are read back as != 0. The order must match ParcelCreator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(if (isBold) 1 else 0)
        parcel.writeInt(if (isItalic) 1 else 0)
        parcel.writeInt(if (isInverse) 1 else 0)
        parcel.writeInt(color)
        parcel.writeInt(textAlignement)
    }

    override fun describeContents() = 0

    /**
     * Gravity START and END follow layout direction, so they equal LEFT and RIGHT only in
     * left-to-right layouts.
     */
    companion object {

        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<TransactionText> = ParcelCreator()

        /**
         * Creates a start aligned Text (LEFT)
         */
        fun createStart(text: String) = TransactionText(text, false, false, false, Color.WHITE, Gravity.START)

        /**
         * Creates a end aligned Text (RIGHT)
         */
        fun createEnd(text: String) = TransactionText(text, false, false, false, Color.WHITE, Gravity.END)
    }

    class ParcelCreator : Parcelable.Creator<TransactionText> {
        override fun createFromParcel(parcel: Parcel) = TransactionText(
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<TransactionText?>(size)
    }
}
