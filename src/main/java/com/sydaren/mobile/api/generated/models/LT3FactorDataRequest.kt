/*
 * Holds a three-factor request, with a required type and one-time code plus optional fields, each
 * mapped to a serialized name, and lets it travel as an Android Parcelable. writeToParcel and
 * CREATOR.createFromParcel share one field order: the type's enum name, the code, three nullable
 * strings, a string list, then an int presence marker followed by the nested backup data. The
 * reader has no field tags, so any added or reordered field must change in both places.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
public data class LT3FactorDataRequest(
    @SerializedName2(name = "type")
    val type: LTEnum3FactorBlockedType,
    @SerializedName2(name = "otp")
    val otp: String,
    @SerializedName2(name = "transactionsId")
    val transactionsId: String? = null,
    @SerializedName2(name = "secretValue")
    val secretValue: String? = null,
    @SerializedName2(name = "deeplinkId")
    val deeplinkId: String? = null,
    @SerializedName2(name = "replacementDeviceIds")
    val replacementDeviceIds: List<String>? = null,
    @SerializedName2(name = "backupData")
    val backupData: LTBackupRestorationCodesRequest? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // The enum goes out by name and comes back through valueOf, so a name with no matching
        // constant makes reading throw.
        dest.writeString(type.name)
        dest.writeString(this.otp)
        dest.writeString(this.transactionsId)
        dest.writeString(this.secretValue)
        dest.writeString(this.deeplinkId)
        // A null list is written so that createStringArrayList reads it back as null rather than
        // as an empty list.
        dest.writeStringList(this.replacementDeviceIds)
        // Presence marker precedes the optional backup data
        if (backupData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested request writes its own fields inline, and its CREATOR reads them back
            // from the same parcel position.
            backupData.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LT3FactorDataRequest>
                = object : Parcelable.Creator<LT3FactorDataRequest> {
            override fun createFromParcel(parcel: android.os.Parcel): LT3FactorDataRequest {
                return with(parcel) {
                    LT3FactorDataRequest(
                        type = LTEnum3FactorBlockedType.valueOf(readString()!!),
                        otp = readString()!!,
                        transactionsId = readString(),
                        secretValue = readString(),
                        deeplinkId = readString(),
                        replacementDeviceIds = createStringArrayList(),
                        backupData = if (readInt() == 0) null
                        else LTBackupRestorationCodesRequest.CREATOR.createFromParcel(parcel)
                    )
                }
            }

            override fun newArray(size: Int): Array<LT3FactorDataRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
