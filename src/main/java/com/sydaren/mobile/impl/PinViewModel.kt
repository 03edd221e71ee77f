package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.R
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep2
internal class PinViewModel(
    val context: ContextWrapper,
    val secureStorage: SecureStorage2,
    val deviceBinding: DeviceBinding,
    private val eventTracker: EventTracker,
    private val backgroundDispatcher: BackgroundDispatcher,
) : BaseViewModel2<PinState>() {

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
        events.setValue(PinState.Action(PinAction.Submit(pinCode)))
    }

    fun resetState() {
        events.setValue(PinState.Action(PinAction.Reset))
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
                    this.savePinCode(pinCode)
                }
                events.setValue(PinState.Success)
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
                    events.setValue(PinState.Error(SDKLocalizedException.wrap(e).toDisplayText(context)))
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
    ): SecureMessageException {
        // The storage reads, the device read and the response computation all run on
        // backgroundDispatcher, so the work stays off the main thread.
        return withContext(backgroundDispatcher) {
            val ru = secureStorage.ru()
            val microGenDeviceSlot = secureStorage.microGenDeviceSlot()
            val di = deviceBinding.di()
            // Each pin's length is passed explicitly alongside its array.
            SecureChannel.createResponse(ru, microGenDeviceSlot, oldPinCode, oldPinCode.size, newPinCode, newPinCode.size, di)
        }
    }

    private fun buildErrorState(): PinState {
        return PinState.Error(context.getString(R.string.pin_error))
    }

    private suspend fun storePinResult(
        pincode: ByteArray,
        result: SecureMessageException,
    ): PinState {
        // The pin and the dynamic vector are saved inside the same persistAfterBlock call.
        secureStorage.persistAfterBlock {
            persistVectors(pincode, result, this)
        }
        return PinState.Success
    }

    private fun persistVectors(
        pincode: ByteArray,
        result: SecureMessageException,
        secureStorage: SecureStorage2,
    ) {
        // This secureStorage is the parameter passed in from the block receiver, not the property.
        secureStorage.savePinCode(pincode)
        secureStorage.saveDynamicVector(result.dynamicVector)
    }

    companion object {
        private const val ARGUMENTS_OLD = "ARGUMENTS_OLD"
    }
}
