/*
 * Describes a group of property paths together with whether they are mandatory, and makes it
 * Parcelable. The list is written first and the flag second, and NodePathCreator reads them back
 * in that same order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
public data class LTSharingNodePath(
  @SerializedName2(name = "propertyPaths") @NotNull public val propertyPaths: List<String>,
  @SerializedName2(name = "mandatory") public val mandatory: Boolean,
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeStringList(propertyPaths)
    // The flag is stored as an int, 1 for true and 0 for false; the reader maps any nonzero value
    // back to true.
    dest.writeInt(if(mandatory) 1 else 0)
  }

  override fun describeContents(): Int = 0

  public class NodePathCreator : Parcelable.Creator<LTSharingNodePath> {
    override fun createFromParcel(parcel: Parcel): LTSharingNodePath = LTSharingNodePath(
      propertyPaths = parcel.createStringArrayList()!!,
      mandatory = parcel.readInt() != 0,
    )

    override fun newArray(size: Int): Array<LTSharingNodePath?> = arrayOfNulls(size)
  }

  public companion object {
    @NotNull
    @JvmField
    public val CREATOR: Parcelable.Creator<LTSharingNodePath> = NodePathCreator()
  }
}
