/*
 * Describes a binary item by its MIME type and an optional content size. The type is parcelled as
 * a string and the size through Java serialization, and the read order must match the write order:
 * mimeType first, then contentSize.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTIdentityBinaryMetaData(@SerializedName2(name = "mimeType") @NotNull val mimeType: String, @SerializedName2(name = "contentSize") @Nullable val contentSize: java.math.BigDecimal? = null) : Parcelable {
   override fun describeContents(): Int = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mimeType)
        // BigDecimal is Serializable, so writeSerializable can store it, and a null size is
        // written as null.
        dest.writeSerializable(contentSize)
   }

   companion object {
       @JvmField val CREATOR = object : Parcelable.Creator<LTIdentityBinaryMetaData> {
           override fun newArray(size: Int): Array<LTIdentityBinaryMetaData?> = arrayOfNulls(size)
           // The cast to BigDecimal? accepts null, so an absent size survives the round trip,
           // while a null mimeType throws at the !!.
           override fun createFromParcel(parcel: Parcel): LTIdentityBinaryMetaData { val mimeType = parcel.readString()!!; val contentSize = parcel.readSerializable() as java.math.BigDecimal?;  return LTIdentityBinaryMetaData(mimeType, contentSize) }
       }
   }
}
