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
import com.sydaren.mobile.impl.RatingPrefs
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.SessionStore
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.impl.scopeOf
import com.sydaren.mobile.messaging.receiver.NotificationSMSDelayBroadcastReceiver
import com.sydaren.mobile.ui.models.ThirdFactorPersistentData
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.SecureStorageUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import strings.StringTable

class LoginFlowActivityViewModel @Injectable constructor(
    private val context: Context,
    private val secureStorage: SecureStorage,
    private val pincodePrefs: PincodePrefs,
    private val ratingPrefs: RatingPrefs,
    private val backupViewModel: BackupViewModel,
    private val userPrefs: UserPrefs,
    private val ltApiConfiguration: LTApiConfiguration,
) : BaseViewModel<Resource<LoginFlowState>>() {

    val activationState = EventLiveData<Boolean>(false)

    /**
     * Read by checkThirdFactorState; while true, a stored third-factor record is ignored.
     */
    var activating: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Third-factor prompt only when persisted data exists and no activation is in progress; every
     * other case, including missing data, posts Default.
     */
    override fun checkThirdFactorState() {
        val thirdFactorPersistentData =
            ThirdFactorPersistentData.loadFromStorage(
                secureStorage
            )
        if (thirdFactorPersistentData != null && !activating) {
            this.stateLiveData.postValue(
                Event.of(
                    LoginFlowState.ThirdFactorRequired(
                        thirdFactorPersistentData
                    )
                )
            )
        } else {
            this.stateLiveData.postValue(Event.of(LoginFlowState.Default))
        }
    }

    /**
     * Returns false without touching storage when the session is not valid.
     */
    suspend fun activateIfSessionValid(isFinalStep: Boolean): Boolean {
        val session = ltApiConfiguration.api().session()
        if (!session.isValid()) return false
        return activateFromPersistedContext(session, isFinalStep)
    }

    private suspend fun activateFromPersistedContext(
        session: LtSession,
        isFinalStep: Boolean,
    ): Boolean {
        // A missing JWT or expiration date aborts before anything is written.
        val jwt = session.jwtKey() ?: return false
        val expiration = session.expirationDate() ?: return false
        try {
            // Writes the session data on the storage dispatcher, then commits it.
            withContext(secureStorage.ioDispatcher()) {
                SecureStorageUtils.saveApiJWTKey(secureStorage, jwt)
                SecureStorageUtils.saveApiJWTKeyExpirationDate(secureStorage, expiration)
                SecureStorageUtils.savePasscode(secureStorage, ByteArray(0))
                SecureStorageUtils.saveDeviceName(secureStorage, session.deviceName())
                SecureStorageUtils.saveTrimmedValue(secureStorage, session.deviceInstanceId())
                SecureStorageUtils.saveInternalId(secureStorage, session.internalId())
                SecureStorageUtils.saveBackupId(secureStorage, session.backupId())
                SecureStorageUtils.saveBackupRestoredInstanceId(
                    secureStorage,
                    session.backupRestoredInstanceId(),
                )
                SecureStorageUtils.saveStringArray(secureStorage, session.replacementDeviceIds())
                SecureStorageUtils.saveNotificationSubscription(secureStorage, false)
                val loginStateString =
                    if (isFinalStep) StringTable.get(10405)
                    else StringTable.get(10406)
                secureStorage.putString(
                    StringTable.get(10407),
                    loginStateString,
                )
                // Final step only: starts the SMS delay receiver, sets the flag and launches a
                // backup refresh. The refresh is not awaited, so its outcome never affects this
                // method's result.
                if (isFinalStep) {
                    NotificationSMSDelayBroadcastReceiver.start(context)
                    secureStorage.putFlag(StringTable.get(10408))
                    scopeOf(this@LoginFlowActivityViewModel).launch {
                        backupViewModel.refreshBackup()
                    }
                }
                // Commit comes last, after every value and the final-step flag have been put.
                secureStorage.commit()
            }
        } catch (e: Exception) {
            // Any failure while writing returns false before the preferences below are reset.
            return false
        }

        // Runs only after the storage commit succeeded; a failure here still returns false, with
        // the storage already committed.
        try {
            userPrefs.reset()
            pincodePrefs.reset()
            ratingPrefs.reset()
            SessionStore.save(context, isFinalStep)
            // Reached for both final and non-final steps.
            NotificationSMSDelayBroadcastReceiver.start(context)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun emitIdle() {
        stateLiveData.postValue(Event.of(LoginFlowState.Idle))
    }

    /**
     * Fire-and-forget: errors are logged, never rethrown. emitIdle sits in finally so the UI
     * leaves the activation state even when clearing fails.
     */
    fun rollBackActivationQuietly() {
        scopeOf(this).launch {
            try {
                SecureStorageUtils.clearAndPersist(secureStorage)
                SessionStore.save(context, false)
                NotificationSMSDelayBroadcastReceiver.start(context)
            } catch (e: Exception) {
                Logger.log(e, StringTable.get(15756))
            } finally {
                emitIdle()
            }
        }
    }
}
