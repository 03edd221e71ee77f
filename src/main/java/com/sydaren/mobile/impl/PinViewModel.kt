package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.R
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.persistAfterBlock
import com.sydaren.mobile.vasco.storage.userPinCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l.B

@Keep2
internal class PinViewModel(
    val context: ContextWrapper,
    val secureStorage: SecureStorage,
    val deviceBinding: DeviceBinding,
    private val eventTracker: EventTracker,
    private val backgroundDispatcher: CoroutineDispatcher,
) : BaseViewModel2<ChangePinCodeState>() {

    /**
     * Arguments containing information to be used to display on this view.
     * Current arguments can be null if nothing needs to be passed to this screen.
     */
    var arguments: Bundle? = null

    /**
     * Read afresh on each access. Gives an empty array when arguments is null or has no
     * ARGUMENTS_OLD entry.
     */
    private val oldArguments get() = arguments?.getByteArray(ARGUMENTS_OLD) ?: byteArrayOf()

    /**
     * Emits a submit action for the pin entered by the user.
     *
     * @param pinCode the pin entered by the user.
     */
    fun submitPinCode(pinCode: ByteArray) {
        events.setValue(ChangePinCodeState.Navigate(PinCodeScreen.Verification(pinCode)))
    }

    fun resetState() {
        events.setValue(ChangePinCodeState.Navigate(PinCodeScreen.Creation))
    }

    /**
     * Compares [pinCode] with the previous pin.
     * If both are equal, the pin is stored directly,
     * else a response is computed from the previous and the new pin and, on success,
     * stored together with the returned dynamic vector.
     *
     * @param pinCode the last pin entered by the user.
     */
    fun verifyPin(pinCode: ByteArray) {
        viewModelScope.launch {
            // contentEquals compares the bytes themselves, not the array references.
            if (pinCode.contentEquals(oldArguments)) {
                // When the pins match, only the pin is saved. No response is computed, no dynamic
                // vector is stored and no analytics are sent.
                secureStorage.persistAfterBlock {
                    it.userPinCode = pinCode
                }
                events.setValue(ChangePinCodeState.Success)
            } else {
                // Only the response path is wrapped here. Any exception becomes an Error state
                // carrying localized text.
                try {
                    val result = computeSignature(
                        oldArguments,
                        pinCode,
                    )
                    // A return code of 0 means success, and any other code shows the generic pin
                    // error.
                    if (result.returnCode == 0) {
                        // Analytics are recorded only on success, before the pin and vector are
                        // persisted.
                        eventTracker.setUserProperty(PreferenceFactory.pincodeDefined(true))
                        eventTracker.trackEvent(AnalyticsEvents.UserIdEvents.userIdPrompt())
                        events.setValue(storePinResult(pinCode, result))
                    } else {
                        events.setValue(buildErrorState())
                    }
                } catch (e: Exception) {
                    events.setValue(ChangePinCodeState.Error(SDKLocalizedException.wrap(e).toDisplayText(context)))
                }
            }
        }
    }

    /**
     * Computes the response for the previous and the new pin on the background dispatcher.
     */
    private suspend fun computeSignature(
        oldPinCode: ByteArray,
        newPinCode: ByteArray,
    ): DigipassPinChangeResponse {
        // The storage reads, the device read and the response computation all run on
        // backgroundDispatcher, so the work stays off the main thread.
        return withContext(backgroundDispatcher) {
            val ru = secureStorage.getBytes(B.a(38098))
            val microGenDeviceSlot = secureStorage.getBytes(B.a(38099))
            val di = deviceBinding.fingerprint
            // Each pin's length is passed explicitly alongside its array.
            DigipassPinChanger.changePin(ru, microGenDeviceSlot, oldPinCode, oldPinCode.size, newPinCode, newPinCode.size, di)
        }
    }

    private fun buildErrorState(): ChangePinCodeState {
        return ChangePinCodeState.Error(context.getString(R.string.pin_error))
    }

    private suspend fun storePinResult(
        pincode: ByteArray,
        result: DigipassPinChangeResponse,
    ): ChangePinCodeState {
        // The pin and the dynamic vector are saved inside the same persistAfterBlock call.
        secureStorage.persistAfterBlock {
            persistVectors(pincode, result, it)
        }
        return ChangePinCodeState.Success
    }

    private fun persistVectors(
        pincode: ByteArray,
        result: DigipassPinChangeResponse,
        secureStorage: SecureStorage,
    ) {
        // This secureStorage is the parameter passed in from the block, not the property.
        secureStorage.userPinCode = pincode
        secureStorage.putBytes(B.a(38099), result.output)
    }

    companion object {
        const val ARGUMENTS_OLD = "ARGUMENTS_OLD"
    }
}
