/*
 * Holds one transaction payload record decoded from JSON, with Moshi mapping each property to the
 * JSON key in its @Json annotation, and lets it be passed between Android components as a
 * Parcelable. writeToParcel writes all thirteen properties in constructor order, and the creator
 * reads them back positionally in that same order, so any change to one list must be mirrored in
 * the other. The two dates travel as serialized BigDecimal objects and every other property as a
 * string.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Transaction payload data response
 *
 */
@ApiModel
data class LTTransactionPayloadDataResponse(
    @Json(name = "transactionId")
    val transactionId: String,

    @Json(name = "creationDate")
    val creationDate: BigDecimal,

    @Json(name = "type")
    val type: String,

    @Json(name = "transactionPayload")
    val transactionPayload: String,

    @Json(name = "expirationDate")
    val expirationDate: BigDecimal,

    @Json(name = "externalTransactionId")
    val externalTransactionId: String? = null,

    @Json(name = "factorLevel")
    val factorLevel: String? = null,

    /**
     * Service provider identifier
     *
     */
    @Json(name = "spId")
    val spId: String? = null,

    @Json(name = "level")
    val level: String? = null,

    /**
     * Reason of the transaction
     *
     */
    @Json(name = "reason")
    val reason: String? = null,

    @Json(name = "callbackUrl")
    val callbackUrl: String? = null,

    @Json(name = "transactionImage")
    val transactionImage: String? = null,

    @Json(name = "socketId")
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
     * Reads are positional, matching writeToParcel one for one; a null in the first, third or
     * fourth string fails the !! check, and a missing date fails its cast, so either throws
     * instead of building an incomplete object.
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

    /**
     * Returns a typed array of the requested size filled with nulls, which the framework then
     * fills with parcelled items.
     */
    override fun newArray(size: Int): Array<LTTransactionPayloadDataResponse?> = arrayOfNulls(size)
  }

  /**
   * Returns 0 because no property holds a file descriptor.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(transactionId)
      // writeSerializable keeps the BigDecimal's exact value and scale, and it must be read back
      // with readSerializable at this same position.
      dest.writeSerializable(creationDate)
      dest.writeString(type)
      dest.writeString(transactionPayload)
      dest.writeSerializable(expirationDate)
      // Optional strings from here on may be null; writeString records the null and readString
      // returns null for it, so absent values survive the round trip.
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
