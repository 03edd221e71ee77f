package com.sydaren.mobile.impl

import android.content.SharedPreferences
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The PIN settings kept in the app preferences: whether the PIN is used to sign, and when the
 * reminder to use the PIN instead of biometrics is due again.
 */
interface PincodePrefs {
    var isPincodeEnabled: Boolean

    /** The reminder is shown only after this date. */
    fun getReminderDate(): Date

    /** The reminder was shown: the next one is due after [REMINDER_INTERVAL_DAYS] days. */
    fun markReminderShown()

    fun reset()

    companion object {
        const val REMINDER_INTERVAL_DAYS = 30L
    }
}

class PincodePrefsImpl(private val preferences: SharedPreferences) : PincodePrefs {
    override var isPincodeEnabled: Boolean
        get() = preferences.getBoolean(ENABLED, false)
        set(value) = preferences.edit().putBoolean(ENABLED, value).apply()

    override fun getReminderDate(): Date = Date(preferences.getLong(REMINDER, 0L))

    override fun markReminderShown() {
        val next = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(PincodePrefs.REMINDER_INTERVAL_DAYS)
        preferences.edit().putLong(REMINDER, next).apply()
    }

    override fun reset() {
        preferences.edit().remove(ENABLED).remove(REMINDER).apply()
    }

    private companion object {
        const val ENABLED = "pincode_enabled"
        const val REMINDER = "pincode_reminder_date"
    }
}
