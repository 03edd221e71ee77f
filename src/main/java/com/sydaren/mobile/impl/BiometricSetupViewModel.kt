/*
 * Drives a security settings screen: it keeps a SecurityViewState in stateFlow whose uiData
 * combines the biometric status, the pincode flag from PincodePrefs, the backup status fetched
 * from backupViewModel and the last location provider status. updateStatus rebuilds that uiData in
 * a coroutine, and each action that changes biometrics or the pincode flag calls it afterwards so
 * the screen follows the stored values. Requests for the UI, such as showing the PIN pad or a
 * confirmed location check, are put into the state's event field rather than carried out here.
 * startLocationTracking registers for location callbacks and onCleared unregisters them.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.R
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Keep
internal class BiometricSetupViewModel(
    private val appContext: ContextWrapper,
    private val mBiometricsHandler: BiometricHandler.BiometricCallbackHandler,
    private val mLocationHandler: LocationHandler,
    private val pincodeDigipassMatchValidator: PincodeDigipassMatchValidator,
    private val userPrefs: UserPrefs,
    private val pincodePrefs: PincodePrefs,
    val backupViewModel: BackupViewModel,
    val deactivationViewModel: PincodeTransactionViewModel,
) :
    BaseViewModel<SecurityViewState>(
        SecurityViewState.initial()
    ), LocationListener {

    /**
     * Only this callback and an explicit updateStatus argument change locationStatus; every other
     * refresh keeps the last value.
     */
    override fun onStateChanged(locationInfo: LocationInfo) {
        updateStatus(locationInfo.status)
    }

    fun refresh() {
        updateStatus()
    }

    fun startLocationTracking() {
        // Pairs with removeListener in onCleared; once registered, each provider change arrives
        // through onStateChanged.
        mLocationHandler.addListener(this)
    }

    fun activateBiometrics() {
        // The handler is changed first so the coroutine in updateStatus reads the new biometric
        // status.
        mBiometricsHandler.enable()
        updateStatus()
    }

    fun deactivateBiometrics() {
        mBiometricsHandler.disable()
        updateStatus()
    }

    override fun reduce(state: SecurityViewState): SecurityViewState {
        // State changes go through stateFlow.update elsewhere, so this returns an unchanged copy.
        return state.copy()
    }

    fun notifyStateChanged() {
        updateStatus()
    }

    fun updateStatus(forceNewStatus: LocationProviderStatus? = null) {
        // Biometric, pincode and location status are read only after the backup status has been
        // fetched; without a forced status the last known location status is kept.
        viewModelScope.launch {
            // Each call launches its own coroutine, so overlapping calls may finish in any order
            // and the last update to run decides the shown values.
            val backupStatus = backupViewModel.fetchBackupStatus()

            stateFlow.update {
                // it is the state at update time, so the kept location status is the latest one,
                // not the one seen at launch.
                it.copy(
                    uiData = SecurityUiData(
                        biometricStatus = mBiometricsHandler.getStatus(),
                        pincodeStatus = pincodePrefs.isPincodeEnabled,
                        backupStatus = backupStatus,
                        locationStatus = forceNewStatus ?: it.uiData.locationStatus
                    )
                )
            }
        }
    }

    fun resetState() {
        stateFlow.update { it.copy(event = AuthAction.Reset()) }
    }

    fun showPinPad() {
        val description: String = appContext.getString(R.string.pincode_dialog_text)
        // The dialog is only built here and reaches the screen through the ShowConfirmation event
        // set at the end; its result comes back through the listener.
        val dialogData = NumericPadDialogFragment.newInstance(
            doneStyle = NumericKeyPadView.DoneStyle.NEXT,
            showCodeView = true,
            title = description,
            isAutosubmit = true,
            numericPadValidator = pincodeDigipassMatchValidator,
            listener = object : NumericPadDialogFragment.Listener<PincodeOutcome> {
                // Dismissing the pad sets no event, so the state keeps its current event.
                override fun onDismissed() {
                }

                override fun onResult(data: PincodeOutcome) {
                    viewModelScope.launch {
                        when {
                            // A locked PIN submits no pincode. The event carries the stored total
                            // attempts instead.
                            data.locked -> stateFlow.update {
                                it.copy(
                                    event = AuthAction.SetTotalAttempts(
                                        userPrefs.getTotalAttempts()
                                    )
                                )
                            }

                            else -> stateFlow.update {
                                it.copy(
                                    event = AuthAction.DialogAction.SubmitPincode(
                                        data.pincode
                                    )
                                )
                            }
                        }
                    }
                }
            })

        stateFlow.update { it.copy(event = AuthAction.DialogAction.ShowConfirmation(dialogData)) }
    }

    fun checkBiometricStatus() {
        viewModelScope.launch {
            // If the status is neither disabled nor enabled, no event is set.
            when {
                mBiometricsHandler.getStatus()
                    .isDisabled() -> stateFlow.update { it.copy(event = AuthAction.SetEnabled(false)) }

                mBiometricsHandler.getStatus().isEnabled() -> stateFlow.update {
                    it.copy(
                        event = AuthAction.SetEnabled(
                            true
                        )
                    )
                }
            }
        }
    }

    public override fun onCleared() {
        // Undoes startLocationTracking and clears deactivationViewModel before the base cleanup
        // runs.
        mLocationHandler.removeListener(this)
        deactivationViewModel.onCleared()
        super.onCleared()
    }

    fun startDeactivation() {
        updateStatus()
        deactivationViewModel.onKeypadDismissed()
    }

    fun toggleBiometrics() {
        // A status that is neither disabled nor enabled leaves biometrics untouched.
        when {
            mBiometricsHandler.getStatus().isDisabled() -> activateBiometrics()
            mBiometricsHandler.getStatus().isEnabled() -> deactivateBiometrics()
        }
    }

    fun toggleBackup() {
        // Uses backupStatus from the last finished updateStatus: false creates a backup, true
        // starts a restore.
        if (!stateFlow.value.uiData.backupStatus) {
            backupViewModel.createBackup()
        } else {
            backupViewModel.launchRestore()
        }
    }

    fun handleLocationStatus() {
        viewModelScope.launch {
            // An enabled provider or missing permission yields Confirmed, a disabled provider
            // yields Cancelled, and any other status only logs without setting an event.
            when (stateFlow.value.uiData.locationStatus) {
                LocationProviderStatus.LOCATION_PROVIDER_ENABLED, LocationProviderStatus.PERMISSION_NOT_GRANTED ->
                    stateFlow.update { it.copy(event = AuthAction.ResultAction.Confirmed) }

                LocationProviderStatus.LOCATION_PROVIDER_DISABLED -> stateFlow.update {
                    it.copy(
                        event = AuthAction.ResultAction.Cancelled
                    )
                }

                else -> Logger.log(dch.aa.b(46647))
            }
        }
    }

    fun togglePincode() {
        // The new value comes from the shown state, not from pincodePrefs: a shown false writes
        // true, and the following updateStatus reads true back from the prefs.
        val newStatus = !stateFlow.value.uiData.pincodeStatus
        pincodePrefs.isPincodeEnabled = newStatus
        updateStatus()
    }
}
