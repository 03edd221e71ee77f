/*
 * A view model for PIN entry on a numeric keypad. It checks the typed PIN and shows the first
 * failure in errorMessage, or reports results as PinCodeEvents. A Done key goes through
 * onDoneClicked, which either offers biometric setup while a new PIN is being set and confirmed,
 * or submits the PIN as bytes. The submitting flag blocks repeat submissions until a cancel or a
 * delayed reset on the main looper.
 */
package com.sydaren.mobile.ui.fragments.pincode

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.databinding.ObservableField
import com.SydaRenMobile.R
import com.sydaren.mobile.biometric.Biometric
import android.content.ContextWrapper
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.BiometricFlow
import com.sydaren.mobile.impl.ConfigUtils
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.PinCodeEvent
import com.sydaren.mobile.impl.PinCodeValidator
import com.sydaren.mobile.impl.ez
import com.sydaren.mobile.impl.isTrivialPin
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import java.util.Arrays
import java.util.regex.Pattern
import javax.inject.Inject
import l.B

class PinCodeKeyPadModel @Inject constructor(private val context: ContextWrapper, private val pinCodeValidator: PinCodeValidator,
                                                private val config: AppConfig, private val biometricsHandler: Biometric.BiometricsHandler) :
        BaseViewModel<PinCodeEvent>() {

    val pinInput: EventLiveData<String> = EventLiveData(B.a(43999))

    val errorMessage: ObservableField<String> = ObservableField(B.a(43999))
    // Blacklist rules from the configuration, compiled once; rules without a regex are skipped.
    val blackListedPatterns: List<Pattern> by lazy {
        ConfigUtils.pinBlacklist(config)
                .map {
                    if (it.regex != null && !TextUtils.isEmpty(it.regex)) {
                        // Only an explicit true for ignoreCase makes the pattern case-insensitive;
                        // null or false gives flag 0.
                        Pattern.compile(it.regex, if (it.ignoreCase == true) Pattern.CASE_INSENSITIVE else 0)
                    } else
                        null
                }
                .filterNotNull()
    }

    var checkWeakPins: Boolean = false
    var isPinSetup: Boolean = false
    var pinBytes: ByteArray? = null

    private var submitting = false
    var isBiometricAvailable: Boolean = biometricsHandler.getStatus().isAvailable()
        private set
    val biometricStatus: ObservableField<Boolean> = ObservableField(true)

    val doneStyle = ObservableField(NumericKeyPadView.DoneStyle.OK)
    private fun matchesBlacklist(pin: String): Boolean {
        // find() flags a PIN when any substring matches, so a pattern "12" rejects "4512" as well
        // as "12".
        return blackListedPatterns.any { it.matcher(pin).find() }
    }

    /**
     * The checks run in a fixed order, and the first failing one sets its message and returns
     * false; only the success branch clears errorMessage and returns true.
     */
    private fun validatePin(): Boolean {
        val pin = pinInput.get() ?: B.a(44001)
        when {
            pin.isEmpty() -> {
                errorMessage.set(context.getString(R.string.empty_field))
            }
            !pinCodeValidator.isValid(pin) -> {
                errorMessage.set(context.getString(R.string.error_invalid_characters_generic))
            }
            checkWeakPins && (isWeakPin(pin) || matchesBlacklist(pin)) -> {
                errorMessage.set(context.getString(R.string.error_weak_pin))
            }
            // When pinBytes holds an earlier entry, the typed PIN is encoded with the same charset
            // submitPin uses and compared byte by byte.
            pinBytes != null && !Arrays.equals(pin.toByteArray(ez.b), pinBytes) -> {
                errorMessage.set(context.getString(R.string.change_pincode_error_confirmed_passcode_need_to_be_same))
            }
            else -> {
                errorMessage.set(B.a(44001))
                return true
            }
        }

        return false
    }

    fun onKeyPadAction(value: NumericKeyPadView.KeyAction) {
        if (value is NumericKeyPadView.KeyAction.Done) {
            onDoneClicked()
        }
    }

    fun onDoneClicked() {
        if (validatePin()) {
            // Biometric setup is offered only during setup with a PIN to confirm, and only if
            // biometrics were available at construction and biometricStatus has not been set to
            // false by retryBiometric.
            if (isPinSetup && pinBytes != null && isBiometricAvailable && biometricStatus.get() == true) {
                events().send(PinCodeEvent.BiometricSetup(BiometricFlow.Step.ENABLE, biometricsHandler))
            } else {
                submitPin()
            }
        }
    }

    internal fun isWeakPin(pin: String) = pin.isTrivialPin()

    override fun cancelEntry() {
        events().send(PinCodeEvent.Cancelled)
        // Resetting here lets a new entry be submitted right after a cancel, without waiting for
        // the delayed reset.
        submitting = false
    }

    fun submitPin() {
        // Validation runs again because submitPin can also be called directly, as retryBiometric
        // does.
        if (validatePin() && !submitting) {
            submitting = true
            events().send(PinCodeEvent.PinEntered(pinInput.get()?.toByteArray(ez.b) ?: return))

            // Allow a new submission after a short delay.
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs on the main thread 1000 ms after the PinEntered event is sent.
                submitting = false
            }, 1000)
        }
    }

    fun retryBiometric() {
        // Status is read again here, unlike isBiometricAvailable, which is fixed at construction.
        if (biometricsHandler.getStatus().isAvailable()) {
            biometricsHandler.activate()
            submitPin()
        } else
            biometricStatus.set(false)
    }
}
