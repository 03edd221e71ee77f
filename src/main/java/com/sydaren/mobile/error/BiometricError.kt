/*
 * Holds the biometric error with code 107: its display text resolves its own message resource, and
 * its short text formats the generic titled string with 107.
 */
package com.sydaren.mobile.error

import android.content.Context
import androidx.annotation.StringRes
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.LocalizedError

enum class BiometricError(
    private val code: Int,
    @StringRes private val messageRes: Int
) : LocalizedError {
    INVALID_BIOMETRY(107, R.string.error_transaction_biometry)
    ;

    override fun getCode(): Int = code

    override fun toDisplayText(context: Context): String = context.getString(messageRes)

    override fun toShortText(context: Context): String = context.getString(
        R.string.general_error_title_with_code,
        getCode()
    )
}
