package com.sydaren.mobile.impl

import android.content.Context

/** Whether the secure storage holds a finished activation, kept in the app's preferences. */
object SecureStorageHelper {
    @JvmField
    val instance = this

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(SecureStorageHelper::class.java.name, Context.MODE_PRIVATE)
            .edit().putBoolean("enabled", enabled).apply()
    }

    /** The offline activation marks its end (or its cancelling) the same way. */
    fun setActivated(context: Context, activated: Boolean) = setEnabled(context, activated)
}
