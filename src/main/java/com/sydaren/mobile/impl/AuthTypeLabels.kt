/*
 * Sets a TextView's text to the localized label for the auth type in the given params, with DPM,
 * DP780, GO6 and BACKUP_SECRET each mapped to their own string.
 */
package com.sydaren.mobile.impl

import android.widget.TextView
import com.sydaren.mobile.Resources2.ErrorMessages
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.shared.model.LoginAuthTypeParams

fun TextView.setAuthTypeLabel(deviceType: LoginAuthTypeParams) {
    // Any other auth type gives null here, which the elvis below replaces with the generic
    // authTypeOther string.
    text = when (deviceType.authType) {
        LTEnumAuthType.DPM -> context.getString(ErrorMessages.authTypeDpm)
        LTEnumAuthType.DP780 -> context.getString(ErrorMessages.authTypeDp780)
        LTEnumAuthType.GO6 -> context.getString(ErrorMessages.authTypeGo6)
        LTEnumAuthType.BACKUP_SECRET -> context.getString(ErrorMessages.authTypeBackupSecret)
        else -> null
    } ?: context.getString(ErrorMessages.authTypeOther)
}
