/*
 * Holds the bound state of the PIN screen and turns a submit into actions, which the fragment
 * receives through the actions LiveData. onSubmit validates the entry, then either asks for a
 * biometric prompt or calls submit directly. A successful prompt comes back through
 * onBiometricSuccess, which also calls submit. submit validates again and posts the PIN bytes, and
 * the submitting flag blocks repeats until a one-second timer or start clears it.
 */
package com.sydaren.mobile.ui.fragments.pincode

import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.BiometricHandler
import com.sydaren.mobile.impl.ChallengeStatus
import com.sydaren.mobile.impl.DigipassHelper
import com.sydaren.mobile.impl.PinCodeValidator
import com.sydaren.mobile.impl.PinConfigRules
import com.sydaren.mobile.impl.PinStateHolder
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import kotlinx.coroutines.flow.update
import java.util.regex.Pattern

class PinCodeViewModel constructor(
    private val appContext: ContextWrapper,
    private val forbiddenValidator: PinCodeValidator,
    private val config: AppConfig,
    private val biometricsHandler: BiometricHandler.BiometricCallbackHandler
) : BaseViewModel<PinStateHolder>(PinStateHolder.initialState()) {
    var isReady: Boolean = true
    val canRetry: Boolean
        get() = true
    var isBiometryAllowed: Boolean = false
    var isBiometryRequested: Boolean = false
    /**
     * Read once at construction; onBiometricSuccess checks the handler's current status instead.
     */
    var isBiometryAvailable: Boolean = biometricsHandler.status.isAvailable

    val pinInput = ObservableField("")
    val errorMessage = ObservableField("")
    val actions = MutableLiveData<PinCodeAction?>()
    val keyPadAction = ObservableField(NumericKeyPadView.DoneStyle.OK)

    fun onSubmit() {
        if (validateInput()) {
            // The prompt is offered only while the PIN field is visible. Once onBiometricSuccess
            // hides the field because biometrics became unavailable, later submits go straight to
            // submit.
            if (isBiometryRequested && pinCodeConfirmation != null && isBiometryAvailable && pinVisibility.get() == true) {
                actions.postValue(PinCodeAction.BiometricRequest(ChallengeStatus.Default, biometricsHandler))
            } else {
                submit()
            }
        }
    }

    fun onBiometricSuccess() {
        if (biometricsHandler.status.isAvailable) {
            biometricsHandler.enable()
            submit()
        } else {
            pinVisibility.set(false)
        }
    }

    val pinVisibility = ObservableField<Boolean>(true)

    var forbiddenCheckEnabled = false
    var pinCodeConfirmation: ByteArray? = null

    private var phase = 0

    /**
     * Checks run in order and return at the first failure after setting its message; passing all
     * of them clears errorMessage.
     */
    fun validateInput(): Boolean {
        val pinCode = pinInput.get() ?: ""

        if (pinCode.isEmpty()) {
            errorMessage.set(appContext.getString(R.string.error_pin_empty))
            return false
        }

        if (!forbiddenValidator.isValid(pinCode)) {
            errorMessage.set(appContext.getString(R.string.error_pin_invalid))
            return false
        }

        if (forbiddenCheckEnabled) {
            if (isTrivialPin(pinCode) || matchesForbiddenPattern(pinCode)) {
                errorMessage.set(appContext.getString(R.string.error_pin_too_simple))
                return false
            }
        }

        // Compares raw bytes, so confirmation bytes of "1234" against the entry "1243" end here
        // with the mismatch message.
        if (pinCodeConfirmation != null && !pinCode.toByteArray().contentEquals(pinCodeConfirmation)) {
            errorMessage.set(appContext.getString(R.string.error_pin_mismatch))
            return false
        }
        errorMessage.set("")
        return true
    }

    private var submitting = false

    fun setPhase(value : Int) {
        this.phase = value

        stateFlow.update {
            // Replaces the whole state, so isLoading is reset to false.
            PinStateHolder(phase = value, isLoading = false)
        }
    }

    fun start() {
        actions.postValue(PinCodeAction.PinCodeFinished)
        // Resets the guard so a submission is accepted right after start.
        submitting = false
    }

    fun submit() {

        // Validation is repeated here because onBiometricSuccess calls submit without going
        // through onSubmit.
        if(validateInput()) {
            if (!submitting) {
                // Set before posting, so further calls within the next second are ignored until
                // the delayed reset.
                submitting = true
                pinInput.get()?.let {
                    actions.postValue(PinCodeAction.PinCodeSubmission(it.toByteArray()))
                    // Accept a new submission only after one second
                    Handler(Looper.getMainLooper()).postDelayed({ submitting = false }, 1000)
                }

            }
        }
    }

    /**
     * Tells whether the current [userPin] is trivial or not.
     */
    fun isTrivialPin(userPin: String): Boolean {
        return DigipassHelper.isArithmeticSequence(userPin)
    }

    /**
     * Returns `true` if [userPin] matches any pattern of the [patterns]
     */
    fun matchesForbiddenPattern(userPin: String): Boolean {
        // Uses find, so a pattern anywhere in the PIN counts: a rule of 00 rejects 1004.
        // indexOfFirst stops at the first match.
        return patterns.indexOfFirst { it.matcher(userPin).find() } >= 0
    }

    /**
     * Compiled once on first use. Rules with a null or empty pattern are dropped, and
     * case-insensitivity applies only when caseInsensitive is exactly true.
     */
    val patterns : List<Pattern> by lazy {
        PinConfigRules.rules(config).mapNotNull {
            if (it.pattern() != null && !TextUtils.isEmpty(it.pattern())) {
                Pattern.compile(
                    it.pattern(),
                    if (it.caseInsensitive() == true) Pattern.CASE_INSENSITIVE else 0
                )
            } else null
        }
    }
}
