/*
 * Holds the single string returned by a licence identification call and moves it through a Parcel
 * as one string, read back in the same position by CREATOR.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTIdentifyLicenceResponse(@SerializedName2(name = "activationPayload2") @NotNull val activationPayload2: String) : Parcelable {
   override fun describeContents(): Int = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activationPayload2)
   }

   companion object {
       @JvmField val CREATOR = object : Parcelable.Creator<LTIdentifyLicenceResponse> {
           override fun newArray(size: Int): Array<LTIdentifyLicenceResponse?> = arrayOfNulls(size)
           // A null string at this position throws at the !!, so activationPayload2 stays non-null
           // when a parcel comes from writeToParcel.
           override fun createFromParcel(parcel: Parcel): LTIdentifyLicenceResponse { val activationPayload2 = parcel.readString()!!; return LTIdentifyLicenceResponse(activationPayload2) }
       }
   }
}
