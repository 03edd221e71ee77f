package com.sydaren.mobile.impl

import android.content.Context

/** An error the app shows: its code, and its message and title in the user's language. */
interface LocalizedError {
    fun errorCode(): Int

    fun message(context: Context): String

    fun title(context: Context): String
}
