/*
 * Carries the fields sent to activate a device and turns them into an Android Parcel and back.
 * writeToParcel writes the fields in a fixed order, and the creator's createFromParcel reads them
 * in that same order, so any change to one must be made to the other. The nullable enum and the
 * nested object each get an int flag first, 1 when present and 0 when null. The other nullable
 * strings and the list use Parcel's own null handling.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTActivationDataRequest(

    @SerializedName2(name = "activationOtp")
    val activationOtp: String,

    @SerializedName2(name = "deviceName")
    val deviceName: String,

    @SerializedName2(name = "authType")
    val authType: LTEnumAuthType? = null,

    @SerializedName2(name = "activationUserCode")
    val activationUserCode: String? = null,

    @SerializedName2(name = "termsAndCondiationsVersion")
    val termsAndCondiationsVersion: String? = null,

    @SerializedName2(name = "replacementDeviceIds")
    val replacementDeviceIds: List<String>? = null,

    @SerializedName2(name = "srpNewPasswordClientSalt")
    val srpNewPasswordClientSalt: String? = null,

    @SerializedName2(name = "srpNewPasswordClientVerifier")
    val srpNewPasswordClientVerifier: String? = null,

    @SerializedName2(name = "srpAlias")
    val srpAlias: String? = null,

    @SerializedName2(name = "backupData")
    val backupData: LTBackupRestorationCodesRequest? = null

): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activationOtp)
        dest.writeString(deviceName)
        // The enum is stored by its constant name, so on read valueOf only works while that
        // constant still exists under the same name; otherwise it throws IllegalArgumentException.
        authType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(activationUserCode)
        dest.writeString(termsAndCondiationsVersion)
        // A null list is written so that createStringArrayList gives null back, which keeps null
        // distinct from an empty list.
        dest.writeStringList(replacementDeviceIds)
        dest.writeString(srpNewPasswordClientSalt)
        dest.writeString(srpNewPasswordClientVerifier)
        dest.writeString(srpAlias)
        // The nested object writes its own fields inline here, and the reader must hand the parcel
        // to that class's CREATOR at exactly this point.
        backupData?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTActivationDataRequest> = LTActivationDataRequestCreator()

        class LTActivationDataRequestCreator: Parcelable.Creator<LTActivationDataRequest> {

            // The first two fields are read with !!, so a parcel that holds null for either of
            // them throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): LTActivationDataRequest =
                LTActivationDataRequest(
                    activationOtp = parcel.readString()!!,
                    deviceName = parcel.readString()!!,
                    authType = if (parcel.readInt() == 0) null else LTEnumAuthType.valueOf(parcel.readString()!!),
                    activationUserCode = parcel.readString(),
                    termsAndCondiationsVersion = parcel.readString(),
                    replacementDeviceIds = parcel.createStringArrayList(),
                    srpNewPasswordClientSalt = parcel.readString(),
                    srpNewPasswordClientVerifier = parcel.readString(),
                    srpAlias = parcel.readString(),
                    backupData = if (parcel.readInt() == 0) null else LTBackupRestorationCodesRequest.CREATOR.createFromParcel(parcel),
                )
            override fun newArray(size: Int): Array<out LTActivationDataRequest?>  =
                arrayOfNulls(size)
        }
    }
}
