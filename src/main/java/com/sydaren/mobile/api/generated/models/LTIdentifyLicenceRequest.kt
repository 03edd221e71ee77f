/*
 * Wraps the device code sent in a licence identification request, and parcels it as one string
 * that CREATOR reads back from the same position.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTIdentifyLicenceRequest(@SerializedName2(name = "deviceCode") @NotNull val deviceCode: String) : Parcelable {
   override fun describeContents(): Int = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceCode)
   }

   companion object {
       @JvmField val CREATOR = object : Parcelable.Creator<LTIdentifyLicenceRequest> {
           override fun newArray(size: Int): Array<LTIdentifyLicenceRequest?> = arrayOfNulls(size)
           // The !! throws if the parcel holds a null string here, which keeps deviceCode
           // non-null, and a parcel written by writeToParcel always holds one.
           override fun createFromParcel(parcel: Parcel): LTIdentifyLicenceRequest { val deviceCode = parcel.readString()!!; return LTIdentifyLicenceRequest(deviceCode) }
       }
   }
}
