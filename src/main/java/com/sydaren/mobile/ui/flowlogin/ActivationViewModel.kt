/*
 * Activates a device in the login flow by writing the session's device credentials to secure
 * storage, resetting user, pincode and lockout preferences, and posting navigation actions on the
 * inherited events stream. checkAndActivate reads credentials from the API configuration and hands
 * them to activate. clearAndDeactivate wipes storage and returns to main. loadPersistedState picks
 * the next screen from stored third-factor and association data. Set thirdFactorSkipped before
 * calling loadPersistedState, since that call reads it.
 */
package com.sydaren.mobile.ui.flowlogin

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.impl.SessionStore as ActivationStateUpdater
import com.sydaren.mobile.impl.ApiConfiguration
import com.sydaren.mobile.impl.BackupViewModel
import com.sydaren.mobile.impl.BaseViewModel2
import com.sydaren.mobile.impl.DeviceCredentials
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LockoutPolicy
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.PincodePrefs
import com.sydaren.mobile.impl.SecureStorage
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import strings.StringDecoder
import kotlinx.coroutines.launch
import strings.StringTable

@Keep2
internal class ActivationViewModel(
    private val context: Context,
    private val secureStorage: SecureStorage,
    private val pincodePrefs: PincodePrefs,
    private val ratingPrefs: LockoutPolicy,
    private val backupViewModel: BackupViewModel,
    private val userPrefs: UserPrefs,
    private val ltApiConfiguration: ApiConfiguration,
) : BaseViewModel2<ViewState<LoginFlowAction>>() {

    /**
     * When true, loadPersistedState ignores any stored third-factor data and moves on to the
     * association check or Idle.
     */
    var thirdFactorSkipped = false
        set

    /**
     * Starts false, and nothing in this class changes it.
     */
    val loadingState = MutableLiveState(false)

    /**
     * Persists the device credentials of the current API session, if they hold a JWT key.
     *
     * @param isFinalStep true stores activation_complete and clears the pending
     *   third factor and association data, false stores activation_partial.
     */
    suspend fun checkAndActivate(isFinalStep: Boolean): Boolean {
        val session = ltApiConfiguration.session().deviceCredentials()
        // Without a JWT key this returns false before anything is written to storage.
        if (!session.hasJwtKey) return false
        return activate(session, isFinalStep)
    }

    /**
     * @param isFinalStep see [checkAndActivate]
     */
    suspend fun activate(deviceCredentials: DeviceCredentials, isFinalStep: Boolean): Boolean {
        // A missing key or a missing expiration date returns false, and storage stays untouched.
        val jwt = deviceCredentials.jwtKey ?: return false
        val expirationDate = deviceCredentials.jwtExpirationDate ?: return false

        return try {
            // All puts are grouped in one persistAfterBlock call, so the preference resets below
            // run only after that call returns without throwing.
            secureStorage.persistAfterBlock {
                putJwtKey(jwt)
                putJwtExpirationDate(expirationDate)
                putDeviceName(deviceCredentials.deviceName)
                putInstanceId(deviceCredentials.instanceId)
                putInternalUserId(deviceCredentials.internalUserId)
                putBackupId(deviceCredentials.backupId)
                putRestoreInstanceId(deviceCredentials.restoreInstanceId)
                putReplacementDeviceIds(deviceCredentials.replacementDeviceIds)
                putActivationPending(false)
                if (isFinalStep) {
                    putActivationState(StringTable.get(10405))
                } else {
                    putActivationState(StringTable.get(10406))
                }
                // Only the final step drops the pending third-factor and association data, so a
                // partial activation still leaves loadPersistedState something to route to.
                if (isFinalStep) {
                    putThirdFactorData(null)
                    putAssociationDelayedData(null)
                    backupViewModel.resetBackup()
                }
            }
            // These resets run after storage is written. If one of them throws, the catch returns
            // false even though the credentials are already stored.
            userPrefs.reset()
            pincodePrefs.reset()
            ratingPrefs.reset()
            ActivationStateUpdater.update(context, isFinalStep)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only posts GoToMain. Storage and preferences are left as they are.
     */
    fun resetState() {
        events.value = Event.of(LoginFlowAction.GoToMain)
    }

    fun clearAndDeactivate() {
        viewModelScope.launch {
            try {
                secureStorage.clear()
                ActivationStateUpdater.update(context, isFinal = false)
            } catch (e: Exception) {
                Logger.log(e, StringDecoder.decode(17311))
            } finally {
                // Because this is in finally, GoToMain is posted even when clear or update throws,
                // after the error has been logged.
                events.value = Event.of(LoginFlowAction.GoToMain)
            }
        }
    }

    override fun loadPersistedState() {
        val thirdFactorState = ThirdFactorPersistentData.loadFromStorage(secureStorage)
        val associationDelayedState = AssociationDelayedPersistedData.load(secureStorage)
        // Branch order sets priority. If both kinds of data are stored and thirdFactorSkipped is
        // false, the result is GoTo3Factor. If it is true, the result is GoToAssociationDelay. If
        // neither is stored, the result is Idle.
        when {
            thirdFactorState != null && !thirdFactorSkipped -> {
                events.value = Event.of(LoginFlowAction.GoTo3Factor(thirdFactorState))
            }
            associationDelayedState != null -> {
                events.value = Event.of(
                    LoginFlowAction.GoToAssociationDelay(associationDelayedState)
                )
            }
            else -> events.value = Event.of(LoginFlowAction.Idle)
        }
    }
}
