package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.Resources2

/**
 * Exhaustive when without else, so adding a status breaks compilation until it is mapped here.
 */
internal fun LTEnumTransactionStatus.badgePillKind(): BadgePillKind {
    return when (this) {
        LTEnumTransactionStatus.REJECTED -> BadgePillKind.Danger
        LTEnumTransactionStatus.APPROVED -> BadgePillKind.Success
        LTEnumTransactionStatus.EXPIRED -> BadgePillKind.Warning
        LTEnumTransactionStatus.UNKNOWN -> BadgePillKind.Info
    }
}

/**
 * Also exhaustive; each status must map to a string resource id.
 */
internal fun LTEnumTransactionStatus.translatedTextId(): Int {
    return when (this) {
        LTEnumTransactionStatus.REJECTED -> Resources2.statusRejected
        LTEnumTransactionStatus.APPROVED -> Resources2.statusApproved
        LTEnumTransactionStatus.EXPIRED -> Resources2.statusExpired
        LTEnumTransactionStatus.UNKNOWN -> Resources2.statusExpired
    }
}
