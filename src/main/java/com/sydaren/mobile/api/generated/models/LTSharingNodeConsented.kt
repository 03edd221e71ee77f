/*
 * Pairs a node identifier with the property paths consented for it, and makes the pair Parcelable.
 * writeToParcel stores nodeId and then the string list, and NodeConsentedCreator reads them back
 * in that order. The non-null assertions throw if the parcel holds null at either position.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
public data class LTSharingNodeConsented(
  @SerializedName2(name = "nodeId") @NotNull public val nodeId: String,
  @SerializedName2(name = "propertyPaths") @NotNull public val propertyPaths: List<String>,
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(nodeId)
    dest.writeStringList(propertyPaths)
  }

  override fun describeContents(): Int = 0

  public class NodeConsentedCreator : Parcelable.Creator<LTSharingNodeConsented> {
    override fun createFromParcel(parcel: Parcel): LTSharingNodeConsented =
        LTSharingNodeConsented(
          nodeId = parcel.readString()!!,
          propertyPaths = parcel.createStringArrayList()!!,
        )

    override fun newArray(size: Int): Array<LTSharingNodeConsented?> = arrayOfNulls(size)
  }

  public companion object {
    @NotNull
    @JvmField
    public val CREATOR: Parcelable.Creator<LTSharingNodeConsented> = NodeConsentedCreator()
  }
}
