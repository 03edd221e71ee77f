/*
 * Carries a sharing request's property class name, an optional parent class name and an optional
 * localized identity definition, and flattens them into a Parcel. Both strings are written
 * directly, followed by the definition behind a 0/1 presence flag. The nested creator reads the
 * fields back in that same order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
public data class LTSharingRequestDetail(
    @NotNull
    @SerializedName2(name = "propertyClassName")
    public val propertyClassName: String,
    @Nullable
    @SerializedName2(name = "parentClassName")
    public val parentClassName: String?,
    @Nullable
    @SerializedName2(name = "definition")
    public val definition: LTIdentityDefinitionLocalizedResponse? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeString(propertyClassName)
        // A null parent name is written as a null string and read back as null, so it needs no
        // flag of its own.
        dest.writeString(parentClassName)
        if (definition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            definition.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @NotNull
        @JvmField
        public val CREATOR: Parcelable.Creator<LTSharingRequestDetail> = LTSharingRequestDetailCreator()
    }

    public class LTSharingRequestDetailCreator : Parcelable.Creator<LTSharingRequestDetail> {
        /**
         * This throws if the first string read is null, because propertyClassName cannot be null.
         * The definition is read only when its flag is not 0.
         */
        public override fun createFromParcel(parcel: Parcel): LTSharingRequestDetail = LTSharingRequestDetail(
                propertyClassName = parcel.readString()!!,
                parentClassName = parcel.readString(),
                definition = if (parcel.readInt() == 0) null else LTIdentityDefinitionLocalizedResponse.CREATOR.createFromParcel(parcel))

        public override fun newArray(size: Int): Array<LTSharingRequestDetail?> = arrayOfNulls(size)
    }
}
