/*
 * Wraps an authentication type as its raw string. That string is the only thing written to and
 * read from a Parcel. It is decoded to LTEnumAuthType on every access. Instances sort by a fixed
 * rank taken from the decoded type. The companion builds instances from device types through
 * AuthTypeParamsFactory.
 */
package com.sydaren.mobile.ui.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.impl.AuthTypeParamsFactory

@SuppressLint("ParcelCreator")
data class LoginAuthTypeParams(val ltEnumAuthTypeStr: String) : Comparable<LoginAuthTypeParams>, Parcelable {

    /*
     * PUBLIC METHODS
     */

    val sortOrder: Int
        get() {
            // Fixed ranks run from DPM = 1 to BACKUP_SECRET = 4, and every other type gets 1000,
            // so those sort last. Any two unranked types compare as 0 even when their strings
            // differ, so compareTo can disagree with the data-class equals.
            return when (authTypeEnum) {
                LTEnumAuthType.DPM -> 1
                LTEnumAuthType.DP780 -> 2
                LTEnumAuthType.GO6 -> 3
                LTEnumAuthType.BACKUP_SECRET -> 4
                else -> 1000
            }
        }

    override fun compareTo(other: LoginAuthTypeParams): Int {
        return this.sortOrder.compareTo(other.sortOrder)
    }

    /**
     * Decoded again on each read. If decode returns null, the type falls back to SECURITY_CODE.
     */
    val authTypeEnum: LTEnumAuthType
        get() = LTEnumAuthType.decode(ltEnumAuthTypeStr) ?: LTEnumAuthType.SECURITY_CODE

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay in step with createFromParcel, which reads back exactly one string.
        dest.writeString(ltEnumAuthTypeStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LoginAuthTypeParams> = object : Parcelable.Creator<LoginAuthTypeParams> {
            override fun createFromParcel(`in`: Parcel): LoginAuthTypeParams {
                // A null string in the parcel throws NullPointerException here.
                return LoginAuthTypeParams(`in`.readString()!!)
            }

            override fun newArray(size: Int): Array<LoginAuthTypeParams?> {
                return arrayOfNulls(size)
            }
        }


        fun fromDeviceType(type: LTEnumDeviceType): LoginAuthTypeParams {
            // The when has no else branch, so it compiles only while it covers every device type.
            // A new device type must be added here.
            return when (type) {
                LTEnumDeviceType.DPM -> AuthTypeParamsFactory.fromAuthType(LTEnumAuthType.DPM)
                LTEnumDeviceType.DP780 -> AuthTypeParamsFactory.fromAuthType(LTEnumAuthType.DP780)
                LTEnumDeviceType.GO6 -> AuthTypeParamsFactory.fromAuthType(LTEnumAuthType.GO6)
            }
        }

        fun fromDeviceTypes(enums: List<LTEnumDeviceType>): List<LoginAuthTypeParams> {
            // Keeps the order and the length of the input list.
            return enums.map { fromDeviceType(it) }
        }
    }
}
