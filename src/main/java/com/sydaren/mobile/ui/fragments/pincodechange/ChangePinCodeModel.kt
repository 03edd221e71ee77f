/*
 * Runs a PIN change flow. A new PIN is posted as navigation to a verification screen. On
 * confirmation it is compared with the current PIN read from the arguments bundle. A matching PIN
 * is only written to secure storage. A different one goes to the PIN changer on the background
 * dispatcher, with two stored byte arrays and the device fingerprint. A zero return code stores
 * the new PIN and the changer's output, other codes post a weak-PIN error, and exceptions post a
 * localized error.
 */
package com.sydaren.mobile.ui.fragments.pincodechange

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.SydaRenMobile.R
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.AnalyticsEvent
import android.content.ContextWrapper
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.ChangePinCodeState
import com.sydaren.mobile.impl.DeviceBinding
import com.sydaren.mobile.impl.DigipassPinChangeResponse
import com.sydaren.mobile.impl.DigipassPinChanger
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.PinCodeScreen
import com.sydaren.mobile.impl.PreferenceFactory
import javax.inject.Inject
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userPinCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l.B

class ChangePinCodeModel @Inject constructor(
    val appContext: ContextWrapper,
    val secureStorage: SecureStorage,
    val deviceBinding: DeviceBinding,
    private val eventTracker: EventTracker,
    val backgroundDispatcher: CoroutineDispatcher
) : BaseViewModel<ChangePinCodeState>() {

    /**
     * Holds the current PIN and is read on every confirmation, so setArgs must be called before
     * onPinCodeConfirmed.
     */
    private var args: Bundle? = null

    fun onNewPinCode(pinCode: ByteArray) {
        // Nothing is checked or stored here; the PIN rides inside the Verification screen value
        // until it is confirmed.
        events.post(ChangePinCodeState.Navigate(PinCodeScreen.Verification(pinCode)))
    }

    fun onPinCodeConfirmed(pinCode: ByteArray) {
        viewModelScope.launch {
            if (pinCode contentEquals savedPinCode()) {
                // Same PIN as the current one: only store it locally
                withContext(secureStorage.dispatcher) {
                    secureStorage.userPinCode = pinCode
                    secureStorage.persist()
                }
                events.post(ChangePinCodeState.Success)
            } else {
                // Exceptions from the change call or from the storage writes are caught here and
                // become an Error event.
                try {
                    val result =
                            changePincodeInDigipass(savedPinCode(), pinCode).run {
                                // Only code 0 counts as success; any other code gives the
                                // weak-or-equal error and leaves storage untouched.
                                when (returnCode) {
                                    0 -> {
                                        // Analytics are recorded only on the success path.
                                        eventTracker.setUserProperty(PreferenceFactory.pincodeDefined(true))
                                        eventTracker.trackEvent(AnalyticsEvent.PinCode.changed())
                                        resultForSuccess(pinCode, this)
                                    }
                                    else -> weakPinCodeError()
                                }
                            }

                    events.post(result)
                } catch (e: Exception) {
                    events.post(ChangePinCodeState.Error(SDKLocalizedException.wrap(e).toDisplayText(appContext)))
                }
            }
        }
    }

    fun setArgs(args: Bundle?) {
        this.args = args
    }

    /**
     * Restarts the flow at the creation screen.
     */
    fun reset() {
        events.post(ChangePinCodeState.Navigate(PinCodeScreen.Creation))
    }


    private suspend fun changePincodeInDigipass(oldPin: ByteArray, newPin: ByteArray): DigipassPinChangeResponse {
        // Moves the change call off the caller's thread.
        return withContext(backgroundDispatcher) {
            DigipassPinChanger.changePin(
                    secureStorage.getByteArray(B.a(38098)),
                    secureStorage.getByteArray(B.a(38099)),
                    oldPin,
                    oldPin.size,
                    newPin,
                    newPin.size,
                    deviceBinding.fingerprint
            )
        }
    }

    /**
     * If args or the key is missing, this yields an empty array, so a non-empty confirmed PIN
     * takes the change path.
     */
    private fun savedPinCode(): ByteArray = args?.getByteArray(B.a(26911)) ?: ByteArray(0)

    private fun weakPinCodeError(): ChangePinCodeState {
        return ChangePinCodeState.Error(appContext.getString(R.string.change_passcode_error_weak_or_equal_to_current))
    }

    private suspend fun resultForSuccess(pincode: ByteArray, response: DigipassPinChangeResponse): ChangePinCodeState {
        // Runs on the storage's own dispatcher; both values are set before persist so they are
        // saved together.
        withContext(secureStorage.dispatcher) {
            secureStorage.userPinCode = pincode
            secureStorage.putByteArray(B.a(38099), response.output)
            secureStorage.persist()
        }
        return ChangePinCodeState.Success
    }

    companion object
}
