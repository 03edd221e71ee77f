/*
 * Lists errors raised inside the app, each with a code, a message resource and an optional title
 * resource, all resolved through a Context on request.
 */
package com.sydaren.mobile.error

import android.content.Context
import androidx.annotation.StringRes
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.LocalizedError

enum class InternalAppError(
    private val code: Int,
    @StringRes private val messageRes: Int,
    @StringRes private val titleOverrideRes: Int?,
) : LocalizedError {
    INTERNAL_ERROR(-1, R.string.error_api_n1, null),
    WRONG_DIGIPASS_SECRET_BLOCKED(18, R.string.application_blocked_title, null),
    NOT_ACTIVATED(63, R.string.error_info_securechanel_failure, null),
    DEACTIVATION_SYNC_ERROR_CODE(27, R.string.deactivation_without_sync_message, null),
    WEBVIEW_COULD_NOT_LOAD(28, R.string.error_unknown, null),
    WEBVIEW_COULD_TOO_MANY_REDIRECT(29, R.string.error_unknown, null)
    ;

    override fun getCode(): Int = code

    override fun toDisplayText(context: Context): String = context.getString(messageRes)

    /**
     * Uses the title override when present, otherwise the generic titled string with the code;
     * every constant here passes null, so NOT_ACTIVATED yields the generic title formatted with
     * 63.
     */
    override fun toShortText(context: Context): String = titleOverrideRes?.let {
        context.getString(it)
    } ?: context.getString(
        R.string.general_error_title_with_code,
        getCode()
    )

    companion object
}
