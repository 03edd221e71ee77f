/*
 * Carries one page of user identity properties: a schema version, pagination details and the list
 * of property entries. In the parcel the schema string comes first, then pagination in its own
 * parcel form, then the item count and each item in turn. createFromParcel reads in the same
 * order, handing off to each nested CREATOR, so every nested type must read exactly the bytes it
 * wrote.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json

@ApiModel
data class LTUserIdentityPropertyListResponse(
    @Json(name = "schemaVersion")
    val schemaVersion: String,

    /**
     * Pagination information
     *
     */
    @Json(name = "pagination")
    val pagination: LTPaginationResponse,

    @Json(name = "data")
    val `data`: kotlin.collections.List<LTUserIdentityPropertyResponse>) : Parcelable {

  companion object {
    /**
     * Class Creator for Parcelable
     */
    @JvmField
    val CREATOR: Parcelable.Creator<LTUserIdentityPropertyListResponse> = UserIdentityPropertyListResponseCreator()

  }

  class UserIdentityPropertyListResponseCreator : Parcelable.Creator<LTUserIdentityPropertyListResponse> {
    /**
     * A null schema version fails the !! check and throws.
     */
    override fun createFromParcel(parcel: Parcel): LTUserIdentityPropertyListResponse = LTUserIdentityPropertyListResponse(
        parcel.readString()!!,
        LTPaginationResponse.CREATOR.createFromParcel(parcel),
        // the list is written as its size followed by each item
        parcel.readInt().let { size ->
            ArrayList<LTUserIdentityPropertyResponse>(size).apply {
                // A size of 0 skips the loop and yields an empty list; a size of 2 reads two
                // consecutive item records.
                for (i in 0 until size) {
                    add(LTUserIdentityPropertyResponse.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun newArray(size: Int): Array<LTUserIdentityPropertyListResponse?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(schemaVersion)
      // Pagination is written inline with no marker, so its reader must consume exactly these
      // bytes.
      pagination.writeToParcel(dest, flags)
      // The count goes first so the reader knows how many item records follow.
      dest.writeInt(`data`.size)
      `data`.forEach {
          item -> item.writeToParcel(dest, flags)
      }
  }
}
