/*
 * Backs the PIN keypad: it keeps the typed PIN in LiveData, validates it and posts PinEvents
 * through the inherited events LiveData. validate checks, in order, for an empty input, invalid
 * characters, a weak or blacklisted PIN (only when checkWeak is set) and a mismatch with a stored
 * pinBytes. It shows the error for the first rule that fails and clears the error on success.
 * onDone either offers enabling through a PinWarning or submits the PIN through emitPin.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.pincode

import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.BiometricFlow
import com.sydaren.mobile.impl.BlacklistLoader
import com.sydaren.mobile.impl.PinConfig
import com.sydaren.mobile.impl.PinEvent
import com.sydaren.mobile.impl.PinValidator
import com.sydaren.mobile.impl.StatusHolder
import com.sydaren.mobile.impl.WeakPinChecker
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import java.util.regex.Pattern
import javax.inject.Inject
import lyfcvhmk.x

class PinCodeKeyPadModel @Inject constructor(
    private val context: Context,
    private val validator: PinValidator,
    private val config: PinConfig,
    private val pinSource: StatusHolder.StatusProvider
) : BaseViewModel<PinEvent>() {

    /**
     * This is read once when the model is built; retryStatus asks pinSource again for the current
     * state.
     */
    val statusActive = pinSource.getStatus().isAvailable

    val pinInput: MutableLiveData<String> = MutableLiveData(x.a(31312))
    val error: ObservableField<String> = ObservableField(x.a(31312))
    val valid: ObservableField<Boolean> = ObservableField(true)

    val doneStyle = ObservableField(NumericKeyPadView.DoneStyle.OK)

    /**
     * When set, validate requires the input to equal these bytes, which makes this step a
     * confirmation step.
     */
    var pinBytes: ByteArray? = null
    var pinSaved: Boolean = false

    /**
     * The list is built on the first blacklist check; entries with a null or empty pattern are
     * dropped, and a null caseInsensitive counts as false.
     */
    private val blacklist by lazy {
        BlacklistLoader.loadEntries(config).mapNotNull {
            val pattern = it.pattern
            when {
                pattern == null || TextUtils.isEmpty(pattern) -> null
                else -> Pattern.compile(pattern, if (it.caseInsensitive == true) {
                    Pattern.CASE_INSENSITIVE
                } else 0)
            }
        }
    }

    var checkWeak: Boolean = false

    /**
     * Only DoneKey is handled here; other keys do nothing in this method.
     */
    fun onKeyPressed(key: NumericKeyPadView.Key) {
        when (key) {
            is NumericKeyPadView.Key.DoneKey -> onDone()
        }
    }

    fun onDone() {
        if (validate()) {
            if (pinSaved
                && pinBytes != null
                && statusActive
                && valid.get() == true
            ) {
                // A confirmed PIN with the status available offers enabling it instead of
                // submitting right away, as the other PIN keypad model does.
                events.postValue(PinEvent.PinWarning(
                    BiometricFlow.Step.ENABLE, pinSource))
            } else {
                emitPin()
            }
        }
    }

    override fun requestNext() {
        events.postValue(PinEvent.RequestNext)
    }

    fun emitPin() {
        if (validate()) {
            pinInput.value?.also {
                events.postValue(PinEvent.PinSubmitted(it.toByteArray()))
            }
        }
    }

    /**
     * If the status is not available, valid becomes false, which also stops onDone from taking the
     * PinWarning branch later.
     */
    fun retryStatus() {
        if (pinSource.getStatus().isAvailable) {
            pinSource.activate()
            emitPin()
        } else {
            valid.set(false)
        }
    }

    fun matchesBlacklist(pin: String) : Boolean {
        // find() matches anywhere in the PIN, so a pattern 12 rejects 0123 even though the whole
        // string differs.
        return blacklist.any { it.matcher(pin).find() }
    }

    fun isWeak(pin: String): Boolean = WeakPinChecker.isWeakPin(pin)

    fun validate() : Boolean {
        // A null input is replaced by a fallback string, so the checks below never see null.
        val pin = pinInput.value ?: x.a(31316)

        // Each failing branch returns false straight out of validate; only the else branch reaches
        // the let, which clears the error and returns true.
        return when {
            pin.isEmpty() -> {
                error.set(context.getString(R.string.empty_field))
                return false
            }
            !validator.isValid(pin) -> {
                error.set(context.getString(R.string.error_invalid_characters_generic))
                return false
            }
            checkWeak && (isWeak(pin) || matchesBlacklist(pin)) -> {
                error.set(context.getString(R.string.error_weak_pin))
                return false
            }
            // With no stored bytes this branch is skipped; with stored 1234, an input of 1243
            // fails here.
            pinBytes?.let { !it.contentEquals(pin.toByteArray()) } ?: false -> {
                error.set(context.getString(R.string.change_pincode_error_confirmed_passcode_need_to_be_same))
                return false
            }
            else -> null
        }.let {
            error.set(x.a(31316))
            true
        }
    }
}
