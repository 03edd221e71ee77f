/*
 * Carries an optional start and end BigDecimal and lets them cross process boundaries as a
 * Parcelable; writeToParcel and DateRangeCreator must use the same order, start then end.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal
import strings.StringDecoder

@ApiModel
data class LTDateRange (
    @Nullable @SerializedName2("startDate") val startDate: BigDecimal? = null,
    @Nullable @SerializedName2("endDate") val endDate: BigDecimal? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Joins two decoded text fragments with the two values and a closing parenthesis; a null value
     * appears as "null".
     */
    override fun toString(): String {
        return StringDecoder.decode(48812)+startDate+StringDecoder.decode(48813)+endDate+")"
    }

    class DateRangeCreator : Parcelable.Creator<LTDateRange> {
        /**
         * Either bound written as null reads back as null, which is why the casts are to nullable
         * BigDecimal.
         */
        override fun createFromParcel(@NotNull parcel: Parcel): LTDateRange {
            return LTDateRange(
                startDate = parcel.readSerializable() as java.math.BigDecimal?,
                endDate = parcel.readSerializable() as java.math.BigDecimal?
            )
        }

        override fun newArray(size: Int): Array<LTDateRange?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<LTDateRange> = DateRangeCreator()
    }

    override fun writeToParcel(@NotNull dest: Parcel, flags: Int) {
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
    }
}
