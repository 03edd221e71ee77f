/*
 * Describes the next step of a flow along with optional contact text, two numeric limits, a device
 * list, a session and a transaction, mapped to JSON by Moshi and made Parcelable. writeToParcel
 * writes each field in declared order, calling the writeToParcel of each child model. The private
 * constructor behind CREATOR reads them back in the same order through each child's CREATOR. The
 * list, session and transaction are each preceded by an int flag, 0 for absent and 1 for present,
 * which tells the reader whether a value follows.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json
import java.math.BigDecimal

@ApiModel
data class LTNextStepResponse(
    @Json(name = "nextStep")
    val nextStep: LTEnumFlowBLocked,

    @Json(name = "contactInfo")
    val contactInfo: String? = null,

    @Json(name = "maxDelayMinutes")
    val maxDelayMinutes: BigDecimal? = null,

    @Json(name = "dpmList")
    val dpmList: List<LTDPMDeviceData>? = null,

    @Json(name = "minReplacementNeeded")
    val minReplacementNeeded: BigDecimal? = null,

    @Json(name = "session")
    val session: LTSessionJWTData? = null,

    @Json(name = "transaction")
    val transaction: LTTransactionPayloadDataResponse? = null
) : Parcelable {

    override fun toString(): String {
        return "LTNextStepResponse(nextStep=$nextStep, contactInfo=$contactInfo, maxDelayMinutes=$maxDelayMinutes, dpmList=$dpmList, minReplacementNeeded=$minReplacementNeeded, session=$session, transaction=$transaction)"
    }
    
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.nextStep.name)
        dest.writeString(this.contactInfo)
        // BigDecimal goes through Java serialization, which encodes null itself, so no presence
        // flag is written here.
        dest.writeSerializable(this.maxDelayMinutes)
        if (this.dpmList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: a list of two devices writes 1, then 2, then each device's own fields; a
            // null list writes only 0.
            dest.writeInt(this.dpmList.size)
            for (it in this.dpmList) {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeSerializable(this.minReplacementNeeded)
        if (this.session == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.session.writeToParcel(dest, flags)
        }
        if (this.transaction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.transaction.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTNextStepResponse> = object : Parcelable.Creator<LTNextStepResponse> {
            override fun createFromParcel(source: Parcel): LTNextStepResponse = LTNextStepResponse(source)
            override fun newArray(size: Int): Array<LTNextStepResponse?> = arrayOfNulls(size)
        }
    }
    private constructor(parcel: Parcel) : this(
        nextStep = LTEnumFlowBLocked.valueOf(parcel.readString()!!),
        contactInfo = parcel.readString(),
        maxDelayMinutes = parcel.readSerializable() as BigDecimal?,
        dpmList = if (parcel.readInt() == 0) {
            null
        } else {
            val __dpmListSize__ = parcel.readInt()
            // The count read just before sizes the ArrayList and sets how many device records are
            // read.
            ArrayList<LTDPMDeviceData>(__dpmListSize__).apply {
                repeat(__dpmListSize__) { add(LTDPMDeviceData.CREATOR.createFromParcel(parcel)) }
            }
        },
        minReplacementNeeded = parcel.readSerializable() as BigDecimal?,
        session = if (parcel.readInt() == 0) {
            null
        } else {
            // Each child's CREATOR must consume exactly what its writeToParcel wrote, or every
            // later field is read misaligned.
            LTSessionJWTData.CREATOR.createFromParcel(parcel)
        },
        transaction = if (parcel.readInt() == 0) {
            null
        } else {
            LTTransactionPayloadDataResponse.CREATOR.createFromParcel(parcel)
        }
    )


}
