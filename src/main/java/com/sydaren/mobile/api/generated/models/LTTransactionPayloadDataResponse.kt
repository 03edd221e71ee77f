package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.JsonField
import java.math.BigDecimal

/**
 * Transaction payload data response
 *
 */
@ApiModel
data class LTTransactionPayloadDataResponse(
    @JsonField(name = "transactionId")
    val transactionId: String,

    @JsonField(name = "creationDate")
    val creationDate: BigDecimal,

    @JsonField(name = "type")
    val type: String,

    @JsonField(name = "transactionPayload")
    val transactionPayload: String,

    @JsonField(name = "expirationDate")
    val expirationDate: BigDecimal,

    @JsonField(name = "externalTransactionId")
    val externalTransactionId: String? = null,

    @JsonField(name = "factorLevel")
    val factorLevel: String? = null,

    /**
     * Service provider identifier
     *
     */
    @JsonField(name = "spId")
    val spId: String? = null,

    @JsonField(name = "level")
    val level: String? = null,

    /**
     * Reason of the transaction
     *
     */
    @JsonField(name = "reason")
    val reason: String? = null,

    @JsonField(name = "callbackUrl")
    val callbackUrl: String? = null,

    @JsonField(name = "transactionImage")
    val transactionImage: String? = null,

    @JsonField(name = "socketId")
    val socketId: String? = null) : Parcelable {

  companion object {
    /**
     * Class Creator for Parcelable
     */
    @JvmField
    val CREATOR: Parcelable.Creator<LTTransactionPayloadDataResponse> = TransactionPayloadDataResponseCreator()

  }

  class TransactionPayloadDataResponseCreator : Parcelable.Creator<LTTransactionPayloadDataResponse> {
    /**
     * Arguments are read positionally in the exact order writeToParcel writes them, so reordering
     * fields on either side shifts every later value. A null transactionId, type or
     * transactionPayload makes the !! throw here.
     */
    override fun createFromParcel(parcel: Parcel): LTTransactionPayloadDataResponse = LTTransactionPayloadDataResponse(
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun newArray(size: Int): Array<LTTransactionPayloadDataResponse?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  /**
   * This order is the parcel layout that createFromParcel reads back. Both dates travel as
   * serialized BigDecimal objects and are cast back on read. Null optional strings are written as
   * null, and readString returns null for them.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(transactionId)
      dest.writeSerializable(creationDate)
      dest.writeString(type)
      dest.writeString(transactionPayload)
      dest.writeSerializable(expirationDate)
      dest.writeString(externalTransactionId)
      dest.writeString(factorLevel)
      dest.writeString(spId)
      dest.writeString(level)
      dest.writeString(reason)
      dest.writeString(callbackUrl)
      dest.writeString(transactionImage)
      dest.writeString(socketId)
  }
}
