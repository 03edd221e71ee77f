/*
 * Describes one user identity property: its name, its first data value and a count. writeToParcel
 * writes the name, then firstData inline through its own writeToParcel, then the count. The
 * creator reads in that same order, so LTIdentityData must read back exactly what it wrote, or the
 * count is read from the wrong position.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json

@ApiModel
data class LTUserIdentityPropertyResponse(
    /**
     * Attribute name
     *
     */
    @Json(name = "propertyName")
    val propertyName: String,

    @Json(name = "firstData")
    val firstData: LTIdentityData,

    @Json(name = "count")
    val count: Int) : Parcelable {

  companion object {
    /**
     * Class Creator for Parcelable
     */
    @JvmField
    val CREATOR: Parcelable.Creator<LTUserIdentityPropertyResponse> = UserIdentityPropertyResponseCreator()

  }

  class UserIdentityPropertyResponseCreator : Parcelable.Creator<LTUserIdentityPropertyResponse> {
    /**
     * A null property name fails the !! check and throws.
     */
    override fun createFromParcel(parcel: Parcel): LTUserIdentityPropertyResponse = LTUserIdentityPropertyResponse(
        parcel.readString()!!,
        LTIdentityData.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    )

    override fun newArray(size: Int): Array<LTUserIdentityPropertyResponse?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(propertyName)
      firstData.writeToParcel(dest, flags)
      // Count is written last, after firstData's bytes, matching the final readInt in the creator.
      dest.writeInt(count)
  }
}
