/*
 * Holds the observable state behind a numeric PIN keypad: title, done-button style, entered pin,
 * error text and keyboard visibility, which bindArguments fills from an argument bundle. Keypad
 * actions arrive at onKeyPadAction, which calls next(). next starts a loading job that checks the
 * pin is non-empty, then that it has at least six characters, then runs the injected validator,
 * and writes any failure to error. A successful result is posted to keyPadState as Validated for
 * an observer to consume. If no validator is assigned, the check returns null and nothing is
 * posted.
 */
package com.sydaren.mobile.keyboard.numeric

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.SydaRenMobile.R
import android.content.ContextWrapper
import com.sydaren.mobile.impl.KeyPadState
import com.sydaren.mobile.impl.PincodeValidator
import com.sydaren.mobile.mvvm.LoadingViewModel
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import javax.inject.Inject
import l.B

open class NumericKeyPadBottomViewModel @Inject constructor(
    private val apiContext: ContextWrapper
) : LoadingViewModel<KeyPadState>() {
    private var args: Bundle? = null
    var validator: PincodeValidator<*>? = null
    var enabled = true

    val title = ObservableField<String>(B.a(36838))
    val doneStyle = ObservableField(NumericKeyPadView.DoneStyle.OK)

    val pin = ObservableField<String>(B.a(36838))
    val error = ObservableField<String>(B.a(36838))
    val keyboardVisible = ObservableBoolean(false)
    val keyPadState = MutableLiveData<KeyPadState?>()

    @StringRes
    open val errorMessageRes: Int = R.string.error_pincode_requirements

    fun bindArguments(bundle: Bundle?) {
        args = bundle

        title.set(readTitleArg())
        doneStyle.set(readDoneStyle())
        keyboardVisible.set(readVisibleArg())
    }

    private fun readVisibleArg(): Boolean = args?.getBoolean(B.a(36839)) ?: true
    /**
     * A missing bundle gives index 0, which is OK. An int argument outside the DoneStyle range
     * throws ArrayIndexOutOfBoundsException.
     */
    private fun readDoneStyle() = NumericKeyPadView.DoneStyle.values()[(args?.getInt(B.a(36847)) ?: 0)]
    private fun readTitleArg() = args?.getString(B.a(36841)) ?: B.a(36840)
    private fun readFlagArg() = args?.getBoolean(B.a(36842)) ?: false

    open fun resetState() {
        keyPadState.value = KeyPadState.Idle
    }

    override fun shouldDelayHide(): Boolean = enabled

    fun onKeyPadAction(action: NumericKeyPadView.Key) {
        if (action is NumericKeyPadView.Key.DoneKey) {
            next()
        } else if (readFlagArg()) {
            val isValid = !(validator?.isLocked() ?: true)
            if (isValid && isPinLengthValid()) {
                next()
            }
        }
    }

    private fun next() {
        // Drops repeat submissions while an earlier validation is still loading.
        if (loadingState.value == true) {
            return
        }
        viewModelScope.launchLoading {
            val result = isFormValid()
            // Only an error-free result is posted. On failure keyPadState is left unchanged, and
            // the message is already in error.
            if (result != null && result.error == null) {
                keyPadState.value = KeyPadState.Validated(result)
            }
        }
    }

    private suspend fun isFormValid(): PincodeValidator.ValidationResult<*>? {
        val rawPin = pin.get() ?: B.a(36843)
        if (rawPin.isEmpty()) {
            error.set(
                apiContext.getString(
                    R.string.empty_field
                )
            )
            return null
        }
        if (!isPinLengthValid()) {
            error.set(apiContext.getString(errorMessageRes))
            return null
        }

        // Kotlin's toByteArray() with no argument encodes as UTF-8. With no validator, this
        // returns null without setting any error text.
        val result = validator?.validate(rawPin.toByteArray()) ?: return null
        if (result.error != null) {
            error.set(result.error ?: B.a(36843))
            // A validator error also clears the entered pin, so the user has to type it again.
            pin.set(B.a(36843))
            return null
        }
        return result
    }

    /**
     * Counts characters: "12345" gives 5 and fails, while "123456" passes.
     */
    private fun isPinLengthValid() = (pin.get()?.length ?: 0) >= 6

    companion object
}
