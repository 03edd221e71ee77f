/*
 * Holds a consent-confirmation request made of a transaction identifier, a one-time code, an
 * optional list of consented nodes and four optional strings, and makes it Parcelable.
 * writeToParcel and NodeConsentedRequestCreator must agree on the order: two required strings,
 * then the flagged nodes list, then the four nullable strings.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
public data class LTSharingNodeConsentedRequest(
  @SerializedName2(name = "transactionId") @NotNull public val transactionId: String,
  @SerializedName2(name = "otp") @NotNull public val otp: String,
  @SerializedName2(name = "nodes") @Nullable public val nodes: List<LTSharingNodeConsented>?,
  @SerializedName2(name = "hint") @Nullable public val hint: String? = null,
  @SerializedName2(name = "clientProof") @Nullable public val clientProof: String? = null,
  @SerializedName2(name = "publicClientEphemeral") @Nullable public val publicClientEphemeral: String? = null,
  @SerializedName2(name = "srpSessionId") @Nullable public val srpSessionId: String? = null,
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(transactionId)
    dest.writeString(otp)
    val nodes = this.nodes
    // Null and empty stay distinct here: null writes 0 alone, while an empty list writes 1 and
    // then a size of 0.
    if(nodes == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(nodes.size)
      nodes.forEach { value ->
        value.writeToParcel(dest, flags)
      }
    }
    // writeString accepts null and readString returns it, so these optional fields need no
    // presence flag.
    dest.writeString(hint)
    dest.writeString(clientProof)
    dest.writeString(publicClientEphemeral)
    dest.writeString(srpSessionId)
  }

  override fun describeContents(): Int = 0

  public class NodeConsentedRequestCreator : Parcelable.Creator<LTSharingNodeConsentedRequest> {
    override fun createFromParcel(parcel: Parcel): LTSharingNodeConsentedRequest = LTSharingNodeConsentedRequest(
      transactionId=parcel.readString()!!,
      otp=parcel.readString()!!,
      nodes=if(parcel.readInt() != 0) {
        // This is reached only when the flag is nonzero. For example, a flag of 1 followed by a
        // size of 2 yields exactly two LTSharingNodeConsented reads.
        val size = parcel.readInt()
        val list = ArrayList<LTSharingNodeConsented>(size)
        repeat(size) {
          list.add(LTSharingNodeConsented.CREATOR.createFromParcel(parcel))
        }
        list
      } else {
        null
      },
      hint=parcel.readString(),
      clientProof=parcel.readString(),
      publicClientEphemeral=parcel.readString(),
      srpSessionId=parcel.readString(),
    )

    override fun newArray(size: Int): Array<LTSharingNodeConsentedRequest?> = arrayOfNulls(size)
  }

  public companion object {
    @NotNull
    @JvmField
    public val CREATOR: Parcelable.Creator<LTSharingNodeConsentedRequest> =
        NodeConsentedRequestCreator()
  }
}
