package com.sydaren.mobile.impl

import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Combines biometric, pincode, backup and location status into SecurityUiData, and reports user
 * actions as AuthAction events through the state flow.
 */
@Keep
internal class BiometricSetupViewModel(
    private val context: ContextWrapper,
    private val mBiometricsHandler: Biometrics.BiometricCallbackHandler,
    private val mLocationHandler: Analytics,
    private val pincodeDigipassMatchValidator: PinSigningHandler,
    private val userPrefs: UserPreferences,
    private val pincodePrefs: PincodePreferences,
    val backupViewModel: BackupViewModel,
    val deactivationViewModel: PincodeTransactionViewModel,
) :
    BaseViewModel<SecurityViewState>(
        SecurityViewState.EMPTY
    ), LocationListener {

    /**
     * A null locationInfo passes null through, so updateStatus keeps the last known location
     * status.
     */
    override fun onLocationChanged(locationInfo: LocationInfo?) {
        updateStatus(locationInfo?.status)
    }

    fun refresh() {
        updateStatus()
    }

    fun startLocationTracking() {
        mLocationHandler.registerListener(this)
    }

    fun activateBiometrics() {
        mBiometricsHandler.enable()
        updateStatus()
    }

    fun deactivateBiometrics() {
        mBiometricsHandler.disable()
        updateStatus()
    }

    override fun prepareState(state: SecurityViewState): SecurityViewState {
        return state.copyState()
    }

    fun notifyStateChanged() {
        updateStatus()
    }

    fun updateStatus(forceNewStatus: LocationProviderStatus? = null) {
        // Without a forced status the last known location status is kept
        val locationStatus: LocationProviderStatus? = forceNewStatus ?: stateFlow.value.uiData.locationStatus
        // The location status is captured before the coroutine starts. Biometric and pincode
        // status are read only after the backup status has been fetched.
        viewModelScope.launch {
            val backupStatus = backupViewModel.fetchBackupStatus()

            // The whole uiData is replaced, so every field is set from one pass of reads.
            stateFlow.update {
                it.copyState(
                    uiData = SecurityUiData(
                        biometricStatus = mBiometricsHandler.getStatus(),
                        pincodeStatus = pincodePrefs.isPincodeEnabled(),
                        backupStatus = backupStatus,
                        locationStatus = locationStatus
                    )
                )
            }
        }
    }

    fun resetState() {
        stateFlow.update { it.copyState(event = AuthAction.Reset()) }
    }

    fun showPinPad() {
        val description: String = context.getString(R.string.pincode_dialog_text)
        val dialogData = NumericPadDialogFragment.newInstance(
            type = NumericKeyPadView.ActionKey.NEXT,
            allowPinpad = true,
            dialogText = description,
            cancelable = true,
            listener = pincodeDigipassMatchValidator,
            callback = object : NumericPadDialogFragment.Listener<PinPadData> {
                override fun onDismissed() {
                }

                override fun onResult(data: PinPadData) {
                    viewModelScope.launch {
                        when {
                            // On error no pincode is submitted. The event carries the stored total
                            // attempts instead.
                            data.hasError() -> stateFlow.update {
                                it.copyState(
                                    event = AuthAction.SetTotalAttempts(
                                        userPrefs.getTotalAttempts()
                                    )
                                )
                            }

                            else -> stateFlow.update {
                                // A null pincode is submitted as an empty byte array rather than
                                // dropped.
                                it.copyState(
                                    event = AuthAction.DialogAction.SubmitPincode(
                                        data.getPincode() ?: ByteArray(0)
                                    )
                                )
                            }
                        }
                    }
                }
            })

        // The dialog is only created here. It is shown through this event.
        stateFlow.update { it.copyState(event = AuthAction.DialogAction.ShowConfirmation(dialogData)) }
    }

    fun checkBiometricStatus() {
        viewModelScope.launch {
            // A status that is neither disabled nor enabled emits no event.
            when {
                mBiometricsHandler.getStatus()
                    .isDisabled() -> stateFlow.update { it.copyState(event = AuthAction.SetEnabled(false)) }

                mBiometricsHandler.getStatus().isEnabled() -> stateFlow.update {
                    it.copyState(
                        event = AuthAction.SetEnabled(
                            true
                        )
                    )
                }
            }
        }
    }

    /**
     * Removes the listener added in startLocationTracking and clears deactivationViewModel along
     * with this view model.
     */
    public override fun onCleared() {
        mLocationHandler.unregisterListener(this)
        deactivationViewModel.onCleared()
        super.onCleared()
    }

    fun startDeactivation() {
        updateStatus()
        deactivationViewModel.onKeypadDismissed()
    }

    fun toggleBiometrics() {
        // Neither branch runs for a status that is neither disabled nor enabled, so nothing
        // changes.
        when {
            mBiometricsHandler.getStatus().isDisabled() -> activateBiometrics()
            mBiometricsHandler.getStatus().isEnabled() -> deactivateBiometrics()
        }
    }

    fun toggleBackup() {
        // No backup creates one. An existing backup starts a restore.
        if (!stateFlow.value.uiData.backupStatus) {
            backupViewModel.createBackup()
        } else {
            backupViewModel.launchRestore()
        }
    }

    fun handleLocationStatus() {
        viewModelScope.launch {
            // A missing permission confirms just like an enabled provider. Other statuses,
            // including null, are only logged.
            when (stateFlow.value.uiData.locationStatus) {
                LocationProviderStatus.LOCATION_PROVIDER_ENABLED, LocationProviderStatus.PERMISSION_NOT_GRANTED ->
                    stateFlow.update { it.copyState(event = AuthAction.ResultAction.Confirmed) }

                LocationProviderStatus.LOCATION_PROVIDER_DISABLED -> stateFlow.update {
                    it.copyState(
                        event = AuthAction.ResultAction.Cancelled
                    )
                }

                else -> Logger.log(dch.aa.b(46647))
            }
        }
    }

    fun togglePincode() {
        // The new value comes from the displayed status, not from a fresh read of the preference.
        val newStatus = !stateFlow.value.uiData.pincodeStatus
        pincodePrefs.setPincodeEnabled(newStatus)
        updateStatus()
    }
}
