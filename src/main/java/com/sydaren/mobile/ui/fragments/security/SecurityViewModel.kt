/*
 * Backs the security settings screen by exposing each setting as an EventLiveData and turning user
 * actions into updates of biometrics, the pincode preference, backup and location. The init block
 * posts the starting biometric status, pincode preference and backup flag.
 * registerLocationListener must be called before location updates reach locationStatus, which
 * dispatchLocationAction maps to a navigation action. The backup and deactivation view models are
 * exposed to the screen and cleared in onCleared.
 */
package com.sydaren.mobile.ui.fragments.security

import com.SydaRenMobile.R
import com.sydaren.mobile.backup.BackupViewModel
import com.sydaren.mobile.biometric.Biometric.BiometricsHandler
import android.content.ContextWrapper
import com.sydaren.mobile.impl.BiometricStatus
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.LoadingViewModel
import com.sydaren.mobile.impl.LocationInfo
import com.sydaren.mobile.impl.LocationListener
import com.sydaren.mobile.impl.PincodePrefs
import com.sydaren.mobile.impl.UserPrefs
import javax.inject.Inject
import androidx.annotation.CallSuper
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.location.LocationStatus
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator

class SecurityViewModel @Inject constructor(
    private val context: ContextWrapper,
    private val biometricsHandler: BiometricsHandler,
    private val locationHandler: LocationHandler,
    private val pincodeValidator: PincodeDigipassMatchValidator,
    private val userPrefs: UserPrefs,
    private val pincodePrefs: PincodePrefs,
    val backupViewModel: BackupViewModel,
    val deactivationViewModel: DeactivationViewModel
) : LoadingViewModel(), LocationListener {

    val biometricCode: EventLiveData<Int> = EventLiveData()
    val biometricStatus: EventLiveData<BiometricStatus> = EventLiveData()
    val locationStatus: EventLiveData<LocationStatus> = EventLiveData()
    val pincodeEnabled: EventLiveData<Boolean> = EventLiveData()
    val backupStatus: EventLiveData<Boolean> = EventLiveData()
    val locationAction: EventLiveData<UILocationAction?> = EventLiveData()
    val dialogState: EventLiveData<DialogState> = EventLiveData()

    companion object {

    }

    enum class UILocationAction {
        NAVIGATE_TO_LOCATION_PERMISSION,
        NAVIGATE_TO_LOCATION_SWITCHER
    }

    /**
     * One-shot dialog steps: the keypad sheet to show, then its outcome as either the attempt
     * count or the entered pincode bytes.
     */
    sealed class DialogState {
        class AttemptsExceeded(val totalAttempCount: Int) : DialogState()
        data class SheetState(val dialog: NumericKeyPadBottomSheet) : DialogState()
        class PincodeEntered(val pincode: ByteArray) : DialogState()
    }

    fun refreshBackupStatus() {
        backupStatus.value = backupViewModel.hasBackup()
    }

    fun showPincodeSheet() {
        val description = context.getString(R.string.change_pincode_confirmation_description)
        val sheet = NumericKeyPadBottomSheet.newInstance(
            NumericKeyPadView.DoneStyle.NEXT,
            true,
            description,
            false,
            pincodeValidator
        ) { result ->
            if (result.exceeded) {
                dialogState.value = DialogState.AttemptsExceeded(userPrefs.attemptCount)
            } else {
                dialogState.value = DialogState.PincodeEntered(result.pincode ?: ByteArray(0))
            }
        }

        dialogState.value = DialogState.SheetState(sheet)
    }

    fun refreshBiometricCode() {
        if (biometricsHandler.status.isEnabled) {
            biometricCode.postValue(1)
        } else if (biometricsHandler.status.isAvailable) {
            biometricCode.postValue(2)
        }

        biometricCode.postValue(4)
    }

    fun toggleBiometric() {
        // When biometrics are neither enabled nor available, the toggle does nothing.
        if (biometricsHandler.status.isEnabled) {
            deactivateBiometric()
        } else if (biometricsHandler.status.isAvailable) {
            activateBiometric()
        }
    }

    fun onBackupClicked() {
        // A null backup status counts as no backup, so the click requests creation; only true
        // leads to a delete request.
        if (backupStatus.value != true) {
            backupViewModel.requestCreateBackup()
        } else {
            backupViewModel.requestDeleteBackup()
        }
    }

    fun dispatchLocationAction() {
        // Both PERMISSION_NOT_GRANTED and LOCATION_PROVIDER_ENABLED lead to the permission screen,
        // and a disabled provider leads to the location switcher; a null or other status sets
        // nothing.
        when (locationStatus.value) {
            LocationStatus.LOCATION_PROVIDER_ENABLED -> locationAction.value =
                UILocationAction.NAVIGATE_TO_LOCATION_PERMISSION
            LocationStatus.LOCATION_PROVIDER_DISABLED -> locationAction.value =
                UILocationAction.NAVIGATE_TO_LOCATION_SWITCHER
            LocationStatus.PERMISSION_NOT_GRANTED -> locationAction.value =
                UILocationAction.NAVIGATE_TO_LOCATION_PERMISSION
            else -> {}
        }

        // The null is posted after the action has been set, so the action is cleared afterwards.
        locationAction.postValue(null)
    }

    fun togglePincodeEnabled() {
        // An unset value counts as disabled, so the first toggle enables the pincode; the
        // preference is saved before the new state is posted.
        val newStatus = !(pincodeEnabled.value ?: false)
        pincodePrefs.isPincodeEnabled = newStatus
        pincodeEnabled.postValue(newStatus)
    }

    override fun onLocationChanged(locationInfo: LocationInfo?) {
        // A null LocationInfo posts a null status, which dispatchLocationAction treats as no
        // action.
        locationStatus.postValue(locationInfo?.status)
    }

    @CallSuper
    public override fun onCleared() {
        locationHandler.removeListener(this)
        deactivationViewModel.onCleared()
        backupViewModel.onCleared()

        super.onCleared()
    }

    init {
        biometricStatus.postValue(biometricsHandler.status)
        pincodeEnabled.postValue(pincodePrefs.isPincodeEnabled)
        backupStatus.postValue(backupViewModel.hasBackup())

        deactivationViewModel.reset()
    }

    fun refreshBiometricStatus() {
        biometricStatus.postValue(biometricsHandler.status)
    }

    fun registerLocationListener() {
        locationHandler.addListener(this)
    }

    fun deactivateBiometric() {
        // The status is read again after disable, so observers get the handler's state after the
        // change.
        biometricsHandler.disable()
        biometricStatus.postValue(biometricsHandler.status)
    }

    fun activateBiometric() {
        biometricsHandler.enable()
        biometricStatus.postValue(biometricsHandler.status)
    }

}
