package com.sydaren.mobile.impl

import android.content.Context

/**
 * Whether the activation that the login flow stored is complete: the login flow saves it after it
 * wrote the session, and clears it when it rolls the activation back.
 */
class SessionStore(private val context: Context) {

    /** The stored activation is complete. */
    fun isReady(): Boolean = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACTIVATED, false)

    companion object {
        private const val PREFS = "session_store"
        private const val KEY_ACTIVATED = "activated"

        @JvmStatic
        fun save(context: Context, activated: Boolean) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACTIVATED, activated).apply()
        }

        /** The name the activity's activation view model calls [save] by. */
        @JvmStatic
        fun update(context: Context, isFinal: Boolean) = save(context, isFinal)
    }
}
