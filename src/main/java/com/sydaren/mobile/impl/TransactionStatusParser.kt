/*
 * Upper-cases the string and looks it up by constant name; null or an unmatched name yields
 * UNKNOWN.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus

fun LTEnumTransactionStatus.Companion.parseStatus(value: String?): LTEnumTransactionStatus {
    return value?.let {
        try {
            LTEnumTransactionStatus.valueOf(value.uppercase())
        } catch (ex: IllegalArgumentException) {
            LTEnumTransactionStatus.UNKNOWN
        }
    } ?: LTEnumTransactionStatus.UNKNOWN
}
