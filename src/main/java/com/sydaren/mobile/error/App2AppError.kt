/*
 * Defines the errors reported back over the app-to-app channel, each constant pairing a numeric
 * code with a string resource. Display text resolves that resource, while short text formats a
 * generic titled string around the code. The companion turns SDK exceptions, internal app errors
 * and any other LocalizedError into one of these constants, so callers can pass in any
 * LocalizedError and always get a value of this enum back.
 */
package com.sydaren.mobile.error

import android.content.Context
import androidx.annotation.StringRes
import com.SydaRenMobile.R
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.LocalizedError

enum class App2AppError(private val code: Int, @StringRes private val messageRes: Int) : LocalizedError {
    INTERNAL_ERROR(1, R.string.error_api_n1),
    SECURE_CHANNEL_MESSAGE_IS_NOT_SUPPORTED(2, R.string.error_api_n1),
    DEVICE_IS_ROOTED(3, R.string.error_unknown),
    NOT_ACTIVATED(4, R.string.error_info_securechanel_failure),
    SECURE_CHANNEL_MESSAGE_SIGNATURE_INVALID(5, R.string.error_title_securechanel_failure),
    SECURE_CHANNEL_MESSAGE_INCORRECT_TARGET(6, R.string.error_secure_incorrect_target),
    /**
     * Several constants share a message resource, such as codes 6 and 7, so only the code tells
     * them apart in the short text.
     */
    SECURE_CHANNEL_MESSAGE_IS_CORRUPTED(7, R.string.error_secure_incorrect_target),
    BLOCKED_DUE_TO_PIN_ATTEMPTS(8, R.string.application_blocked_title)
    ;

    override fun getCode(): Int = code

    override fun toDisplayText(context: Context): String = context.getString(messageRes)

    override fun toShortText(context: Context): String = context.getString(
        R.string.general_error_title_with_code,
        getCode()
    )

    companion object {
        // Maps any error to an App2AppError. SDK codes not listed, unmatched
        // InternalAppError values and unknown types all become INTERNAL_ERROR. An App2AppError is
        // returned unchanged.
        fun fromError(error: LocalizedError): App2AppError = when (error) {
            is SDKLocalizedException -> when (error.code) {
                -4077 -> SECURE_CHANNEL_MESSAGE_INCORRECT_TARGET
                -4500, -4300, -4400, -4800, -5050 -> INTERNAL_ERROR
                -4031 -> SECURE_CHANNEL_MESSAGE_IS_NOT_SUPPORTED
                -4070, -4842 -> SECURE_CHANNEL_MESSAGE_IS_CORRUPTED
                -4071 -> SECURE_CHANNEL_MESSAGE_SIGNATURE_INVALID
                else -> INTERNAL_ERROR
            }

            is InternalAppError -> when (error) {
                // Both the deactivation-sync error and the blocked-secret error map to
                // BLOCKED_DUE_TO_PIN_ATTEMPTS, code 8.
                InternalAppError.DEACTIVATION_SYNC_ERROR_CODE -> BLOCKED_DUE_TO_PIN_ATTEMPTS
                InternalAppError.NOT_ACTIVATED -> NOT_ACTIVATED
                InternalAppError.WRONG_DIGIPASS_SECRET_BLOCKED -> BLOCKED_DUE_TO_PIN_ATTEMPTS
                else -> INTERNAL_ERROR
            }
            is App2AppError -> error
            else -> INTERNAL_ERROR
        }
    }
}
