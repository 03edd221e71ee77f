/*
 * Persists a network session to activate the device and reports login-screen state as
 * LoginFlowState events. checkThirdFactorState chooses between ThirdFactorRequired and Default,
 * and the activating flag can force Default. activateIfSessionValid first checks the session key
 * and then activates in two phases. The first phase writes and commits secure storage. The second
 * resets the prefs and records the step in SessionStore. Any exception makes activation return
 * false. rollBackActivationQuietly clears storage and posts Idle once it finishes, even when a
 * step throws.
 */
package com.sydaren.mobile.ui.flowlogin

import android.content.Context
import com.sydaren.mobile.backup.BackupViewModel
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.Injectable
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.LtSession
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PincodePrefs
import com.sydaren.mobile.impl.LockoutPolicy
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.SessionStore
import com.sydaren.mobile.impl.UserPrefs
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.messaging.receiver.NotificationSMSDelayBroadcastReceiver
import com.sydaren.mobile.ui.models.ThirdFactorPersistentData
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.apiJWTKeyExpirationDate
import com.sydaren.mobile.vasco.storage.backupId
import com.sydaren.mobile.vasco.storage.backupRestoredInstanceId
import com.sydaren.mobile.vasco.storage.clearAndPersist
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import com.sydaren.mobile.vasco.storage.replacementDeviceIds
import com.sydaren.mobile.vasco.storage.userDeviceName
import com.sydaren.mobile.vasco.storage.userInternalId
import com.sydaren.mobile.vasco.storage.userPasscode
import com.sydaren.mobile.vasco.storage.userSubscribedToNotification
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import strings.StringTable

class LoginFlowActivityViewModel @Injectable constructor(
    context: Context,
    private val secureStorage: SecureStorage,
    private val pincodePrefs: PincodePrefs,
    private val ratingPrefs: LockoutPolicy,
    private val backupViewModel: BackupViewModel,
    private val userPrefs: UserPrefs,
    private val ltApiConfiguration: LTApiConfiguration,
) : BaseViewModel<Resource<LoginFlowState>>(context) {

    val activationState = EventLiveData<Boolean>(false)

    /**
     * While this is true, checkThirdFactorState posts Default even when third-factor data is
     * stored.
     */
    var activating: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Posts one event per call: ThirdFactorRequired only when persisted third-factor data loads
     * and no activation is under way, otherwise Default.
     */
    fun checkThirdFactorState() {
        val thirdFactorPersistentData =
            ThirdFactorPersistentData.loadFromStorage(
                secureStorage
            )
        if (thirdFactorPersistentData != null && !activating) {
            this.events.postValue(
                Event.of(
                    LoginFlowState.ThirdFactorRequired(
                        thirdFactorPersistentData
                    )
                )
            )
        } else {
            this.events.postValue(Event.of(LoginFlowState.Default))
        }
    }

    /**
     * Returns false without touching storage when the session key is null or empty.
     */
    suspend fun activateIfSessionValid(isFinalStep: Boolean): Boolean {
        val session = ltApiConfiguration.networkSession.sessionContext
        if (session.sessionKey()?.isNotEmpty() != true) return false
        return activateFromPersistedContext(session, isFinalStep)
    }

    private suspend fun activateFromPersistedContext(
        session: LtSession,
        isFinalStep: Boolean,
    ): Boolean {
        // A missing expiry date also ends activation with false before anything is written.
        val jwt = session.sessionKey() ?: return false
        val expiration = session.expiryDate() ?: return false
        try {
            // Writes the session data on the storage dispatcher, then commits it.
            withContext(secureStorage.ioDispatcher()) {
                secureStorage.apiJWTKey = jwt
                secureStorage.apiJWTKeyExpirationDate = expiration
                // The stored passcode is replaced with an empty array and the notification
                // subscription flag is set to false for the new session.
                secureStorage.userPasscode = ByteArray(0)
                secureStorage.userDeviceName = session.deviceName
                secureStorage.deviceInstanceID = session.instanceId
                secureStorage.userInternalId = session.internalUserId
                secureStorage.backupId = session.backupId()
                secureStorage.backupRestoredInstanceId = session.backupRestoredInstanceId()
                secureStorage.replacementDeviceIds = session.replacedIds
                secureStorage.userSubscribedToNotification = false
                // Both outcomes are stored under the same key, so a later reader can tell the
                // final step from an intermediate one.
                val loginStateString =
                    if (isFinalStep) StringTable.get(10405)
                    else StringTable.get(10406)
                secureStorage.putString(
                    StringTable.get(10407),
                    loginStateString,
                )
                // Only the final step sets a second flag to true and starts a backup refresh. The
                // refresh is launched in viewModelScope rather than in this block, so a failure in
                // it is not caught by the surrounding try.
                if (isFinalStep) {
                    NotificationSMSDelayBroadcastReceiver.scheduleReminder(context!!)
                    secureStorage.putString(StringTable.get(10408), true.toString())
                    viewModelScope.launch {
                        backupViewModel.refreshBackup()
                    }
                }
                // Commit runs only after every field and flag above has been set.
                secureStorage.commit()
            }
        } catch (e: Exception) {
            return false
        }

        // This second phase runs only after the storage commit succeeded. If it throws, the method
        // returns false, but the committed storage values stay in place.
        try {
            userPrefs.reset()
            pincodePrefs.reset()
            ratingPrefs.reset()
            SessionStore.save(context!!, isFinalStep)
            NotificationSMSDelayBroadcastReceiver.scheduleReminder(context!!)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun emitIdle() {
        events.postValue(Event.of(LoginFlowState.Idle))
    }

    /**
     * Runs as a coroutine, so it returns before the rollback is done. Errors are only logged, and
     * Idle is posted in finally, so the screen leaves its current state even when clearing fails.
     */
    fun rollBackActivationQuietly() {
        viewModelScope.launch {
            try {
                secureStorage.clearAndPersist()
                SessionStore.save(context!!, false)
                NotificationSMSDelayBroadcastReceiver.scheduleReminder(context!!)
            } catch (e: Exception) {
                Logger.log(e, StringTable.get(15756))
            } finally {
                emitIdle()
            }
        }
    }
}
