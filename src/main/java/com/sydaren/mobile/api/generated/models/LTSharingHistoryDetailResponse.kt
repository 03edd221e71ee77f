/*
 * Carries one sharing-history entry from the API and flattens it into an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and HistoryDetailResponseCreator reads them
 * back in that same order, so a field that is added, removed or reordered must change in both
 * places. Each nested detail entry is written by its own writeToParcel and read back through
 * LTSharingRequestDetail.CREATOR.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal

@ApiModel
public data class LTSharingHistoryDetailResponse(
  @SerializedName2(name = "idHistory") @NotNull public val idHistory: String,
  @SerializedName2(name = "requestor") @NotNull public val requestor: String,
  @SerializedName2(name = "sharingDate") @NotNull public val sharingDate: BigDecimal,
  @SerializedName2(name = "detail") @NotNull public val detail: List<LTSharingRequestDetail>,
  @SerializedName2(name = "numberOfElement") @Nullable public val numberOfElement: BigDecimal? =
      null,
  @SerializedName2(name = "status") @Nullable public val status: LTEnumSharingHistoryStatus? = null,
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(idHistory)
    dest.writeString(requestor)
    dest.writeSerializable(sharingDate)
    // The count goes before the elements so the reader knows how many nested records to read; an
    // empty list writes only 0.
    dest.writeInt(detail.size)
    detail.forEach { value ->
      value.writeToParcel(dest, flags)
    }
    // writeSerializable accepts null, so a missing count round-trips as null without its own
    // presence flag.
    dest.writeSerializable(numberOfElement)
    // Copying the property into a local lets Kotlin smart-cast it to non-null inside the else
    // branch.
    val status = this.status
    // A 0/1 flag comes before the enum name: a null status writes only 0, and the reader then
    // skips readString, while a set status writes 1 followed by its name.
    if(status == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeString(status.name)
    }
  }

  override fun describeContents(): Int = 0

  public class HistoryDetailResponseCreator : Parcelable.Creator<LTSharingHistoryDetailResponse> {
    override fun createFromParcel(parcel: Parcel): LTSharingHistoryDetailResponse = LTSharingHistoryDetailResponse(
      idHistory = parcel.readString()!!,
      requestor = parcel.readString()!!,
      sharingDate = parcel.readSerializable() as BigDecimal,
      detail = run {
        // Reads as many nested records as the writer counted; with a stored size of 3, the creator
        // runs three times, in stream order.
        val size = parcel.readInt()
        val list = ArrayList<LTSharingRequestDetail>(size)
        repeat(size) {
          list.add(LTSharingRequestDetail.CREATOR.createFromParcel(parcel))
        }
        list
      },
      numberOfElement = parcel.readSerializable() as BigDecimal?,
      status = if (parcel.readInt() == 0) null else LTEnumSharingHistoryStatus.valueOf(parcel.readString()!!),
    )

    override fun newArray(size: Int): Array<LTSharingHistoryDetailResponse?> = arrayOfNulls(size)
  }

  public companion object {
    @NotNull
    @JvmField
    public val CREATOR: Parcelable.Creator<LTSharingHistoryDetailResponse> =
        HistoryDetailResponseCreator()
  }
}
