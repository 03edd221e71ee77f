package com.sydaren.mobile.impl

import android.content.SharedPreferences
import java.util.Date

/**
 * The user's state kept in the app preferences (APP_PREFS): the PIN lock, the failed PIN
 * attempts, the deactivation, the last app version seen and the session expiry.
 */
interface UserPrefs {
    /** 0 when free, 2 when the PIN is locked after too many wrong entries, 3 once deactivated. */
    var blockingState: Int

    /** Whether the deactivation of this device reached the server. */
    var appDeactivated: Boolean

    /** Wrong PIN entries since the last right one. */
    val attemptCount: Int

    /** The blocking state, as the PIN checks read it. */
    val pinCount: Int get() = blockingState
    fun passcodeLockCount(): Int = blockingState
    fun setPasscodeLockCount(state: Int) { blockingState = state }
    fun setPinStatus(state: Int) { blockingState = state }

    /** Counts one wrong PIN entry. */
    fun registerPasscodeFailure()
    fun resetSession() = registerPasscodeFailure()

    /** A right PIN: the lock and the counted failures are cleared. */
    fun releasePasscodeLock()
    fun clearPinCount() = releasePasscodeLock()

    fun getTotalAttempts(): Int = attemptCount

    fun setDeactivationSynced(synced: Boolean) { appDeactivated = synced }

    /** The app version seen at the last start, null before the first one. */
    fun getStoredVersion(): String?
    fun saveVersion(version: String)

    /** A user whose app has not yet recorded a start (no version stored). */
    fun isNewUser(): Boolean = getStoredVersion() == null

    /** When the backend session ends. */
    var sessionExpirationDate: Date

    /** Whether the transaction screen's tutorial was shown. */
    fun isIntroDisplayed(): Boolean
    fun setIntroDisplayed(displayed: Boolean)

    /** Writes the pending changes to disk now. */
    fun commit()

    /** Forgets everything (a new activation starts). */
    fun reset()
}

class UserPrefsImpl(private val preferences: SharedPreferences) : UserPrefs {
    override var blockingState: Int
        get() = preferences.getInt(BLOCKING_STATE, 0)
        set(value) = preferences.edit().putInt(BLOCKING_STATE, value).apply()

    override var appDeactivated: Boolean
        get() = preferences.getBoolean(DEACTIVATED, false)
        set(value) = preferences.edit().putBoolean(DEACTIVATED, value).apply()

    override val attemptCount: Int
        get() = preferences.getInt(ATTEMPTS, 0)

    override fun registerPasscodeFailure() {
        preferences.edit().putInt(ATTEMPTS, attemptCount + 1).apply()
    }

    override fun releasePasscodeLock() {
        preferences.edit().putInt(BLOCKING_STATE, 0).putInt(ATTEMPTS, 0).apply()
    }

    override fun getStoredVersion(): String? = preferences.getString(VERSION, null)

    override fun saveVersion(version: String) {
        preferences.edit().putString(VERSION, version).apply()
    }

    override var sessionExpirationDate: Date
        get() = Date(preferences.getLong(SESSION_EXPIRY, 0L))
        set(value) = preferences.edit().putLong(SESSION_EXPIRY, value.time).apply()

    override fun isIntroDisplayed(): Boolean = preferences.getBoolean(INTRO_DISPLAYED, false)

    override fun setIntroDisplayed(displayed: Boolean) {
        preferences.edit().putBoolean(INTRO_DISPLAYED, displayed).apply()
    }

    override fun commit() {
        preferences.edit().commit()
    }

    override fun reset() {
        preferences.edit()
            .remove(BLOCKING_STATE).remove(DEACTIVATED).remove(ATTEMPTS).remove(SESSION_EXPIRY)
            .apply()
    }

    private companion object {
        const val BLOCKING_STATE = "user_blocking_state"
        const val DEACTIVATED = "user_app_deactivated"
        const val ATTEMPTS = "user_pin_attempts"
        const val VERSION = "user_app_version"
        const val SESSION_EXPIRY = "user_session_expiry"
        const val INTRO_DISPLAYED = "user_intro_displayed"
    }
}
