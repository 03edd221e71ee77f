package com.sydaren.mobile.impl

import android.content.Context

/** An error that can be shown to the user: a code, a message and a short title. */
interface AppError {
    fun getCode(): Int

    /** The message of the error dialog. */
    fun toDisplayText(context: Context): String

    /** The title of the error dialog. */
    fun toShortText(context: Context): String
}

/** The same error contract, under the name the error enums implement. */
typealias LocalizedError = AppError
