/*
 * Wraps an authentication type string so login methods can be ranked, and builds such entries from
 * device types. The string is decoded on each read, the decoded type picks a sort rank, and
 * comparison uses only that rank.
 */
package com.sydaren.mobile.shared.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.impl.AuthMethodMapper
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class LoginAuthTypeParams(

    /**
     * Mapped to [LTEnumAuthType]
     */
    val ltEnumAuthTypeStr: String,

    ) : Comparable<LoginAuthTypeParams>, Parcelable {

    /**
     * Sorting puts DPM (1) first, then DP780 (2), GO6 (3) and BACKUP_SECRET (4); every other type
     * ranks 1000.
     */
    override fun compareTo(other: LoginAuthTypeParams): Int = sortOrder.compareTo(other.sortOrder)

    /**
     * A string that does not decode falls back to SECURITY_CODE, which then ranks 1000.
     */
    val authType: LTEnumAuthType
        get() = LTEnumAuthType.decode(ltEnumAuthTypeStr) ?: LTEnumAuthType.SECURITY_CODE

    val sortOrder: Int
        get() = when (authType) {
            LTEnumAuthType.DP780 -> 2
            LTEnumAuthType.DPM -> 1
            LTEnumAuthType.GO6 -> 3
            LTEnumAuthType.BACKUP_SECRET -> 4
            else -> 1000
        }

    companion object {
        fun fromDeviceTypes(list: List<LTEnumDeviceType>) = list.map { fromDeviceType(it) }
        /**
         * Each of the three device types maps to the auth type of the same name before being
         * passed to AuthMethodMapper.
         */
        fun fromDeviceType(deviceType: LTEnumDeviceType) = when (deviceType) {
            LTEnumDeviceType.DPM -> AuthMethodMapper.map(LTEnumAuthType.DPM)
            LTEnumDeviceType.DP780 -> AuthMethodMapper.map(LTEnumAuthType.DP780)
            LTEnumDeviceType.GO6 -> AuthMethodMapper.map(LTEnumAuthType.GO6)
        }
    }
}
