/*
 * Pairs a required context type with an optional value and writes both to an Android Parcel as two
 * strings, with the type first. The nested creator reads them back in that order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
public data class LTTransactionContext(
    @NotNull
    @SerializedName2(name = "type")
    public val type: String,
    @Nullable
    @SerializedName2(name = "value")
    public val `value`: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeString(type)
        dest.writeString(`value`)
    }

    public companion object {
        @NotNull
        @JvmField
        public val CREATOR: Parcelable.Creator<LTTransactionContext> = LTTransactionContextCreator()
    }

    public class LTTransactionContextCreator : Parcelable.Creator<LTTransactionContext> {
        /**
         * A null type throws at the !! check, while a null value stays null. Reading in any order
         * other than the one writeToParcel uses would swap type and value.
         */
        public override fun createFromParcel(parcel: Parcel): LTTransactionContext = LTTransactionContext(
                type = parcel.readString()!!,
                value = parcel.readString())

        public override fun newArray(size: Int): Array<LTTransactionContext?> = arrayOfNulls(size)
    }
}
