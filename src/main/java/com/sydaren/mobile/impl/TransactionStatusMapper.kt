/*
 * Maps each transaction status to a badge level and a text resource id. Both when expressions
 * cover every constant without an else branch, so a new enum value will not compile until it is
 * mapped in both.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.Resources2

internal fun LTEnumTransactionStatus.badgePillKind(): StatusLevel {
    return when (this) {
        LTEnumTransactionStatus.REJECTED -> StatusLevel.Danger
        LTEnumTransactionStatus.APPROVED -> StatusLevel.Success
        LTEnumTransactionStatus.EXPIRED -> StatusLevel.Warning
        LTEnumTransactionStatus.UNKNOWN -> StatusLevel.Info
    }
}

internal fun LTEnumTransactionStatus.translatedTextId(): Int {
    return when (this) {
        LTEnumTransactionStatus.REJECTED -> Resources2.statusRejected
        LTEnumTransactionStatus.APPROVED -> Resources2.statusApproved
        LTEnumTransactionStatus.EXPIRED -> Resources2.statusExpired
        // UNKNOWN reuses the expired text id, even though its badge level is Info rather than
        // Warning.
        LTEnumTransactionStatus.UNKNOWN -> Resources2.statusExpired
    }
}
