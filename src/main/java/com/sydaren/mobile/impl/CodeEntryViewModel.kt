/*
 * Drives a numeric code entry screen. bindArguments copies the title, done style, code visibility
 * and auto-submit flag from a Bundle into observable fields. loadState validates the typed code
 * and posts a Result event only when validation succeeds. Any failure leaves a message in
 * feedbackField instead, and postCancel posts a Cancel event. A validator must be set with
 * setValidator before any code can succeed.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.sydaren.mobile.Resources2.ErrorMessages
import com.sydaren.mobile.ui.customViews.NumericKeyPadView

@Keep2
internal open class CodeEntryViewModel(val context: ContextWrapper) : BaseViewModel4<CodeEntryEvent>() {

    var arguments: Bundle? = null

    val inputField = ObservableField<String>(StringTable.StringLookup.decode(5811))
    val showCodeField = ObservableBoolean(false)
    private var autoSubmit = false
    private var validator: CodeValidator? = null

    override val isEnabled = true
    override val isAutoSubmit: Boolean
        get() = autoSubmit

    /**
     * With no validator set, the input is never reported as invalid.
     */
    override val isInvalid: Boolean
        get() = !(validator?.isValid() ?: true)

    open val errorResId: Int = ErrorMessages.invalid_code

    val doneStyle: NumericKeyPadView.DoneStyle
        get() {
            // The stored int is used as an ordinal, so missing arguments or a missing key give
            // index 0, the first style.
            return NumericKeyPadView.DoneStyle.values()[arguments?.getInt("ARGUMENTS_DONE_STYLE") ?: 0]
        }

    val showCodeArgument: Boolean
        get() {
            // Only a null Bundle yields true, because a Bundle without the key yields false as
            // getBoolean defaults to false.
            return arguments?.getBoolean("ARGUMENTS_SHOW_CODE") ?: true
        }

    val titleArgument: String
        get() {
            return arguments?.getString("ARGUMENTS_TITLE") ?: ""
        }

    val autoSubmitArgument: Boolean
        get() {
            return arguments?.getBoolean("ARGUMENTS_AUTOSUBMIT") ?: false
        }

    override fun loadState() {
        if (isExisting.value == true) return

        startJob(viewModelScope) {
            val result = submitCode()
            if (result != null && result.isSuccess()) {
                liveData.post(CodeEntryEvent.Result(result))
            }
        }
    }

    /**
     * Returns null on every failure, and a validator failure also clears the typed code. With no
     * validator the result is also null.
     */
    private suspend fun submitCode(): CodeValidator.Result? {
        val code = codeField.get() ?: ""
        return if (code.isEmpty()) {
            feedbackField.set(context.getString(ErrorMessages.empty_code))
            null
        } else if (!isInputValid()) {
            feedbackField.set(context.getString(errorResId))
            null
        } else {
            validator?.validate(code.toByteArray())?.also { result ->
                if (!result.isSuccess()) {
                    feedbackField.set(result.errorMessage() ?: "")
                    codeField.set("")
                    return null
                }
            }
        }
    }

    fun bindArguments(args: Bundle?) {
        // Must be stored first, because the getters called below read from it.
        this.arguments = args
        inputField.set(titleArgument)
        doneStyleField.set(doneStyle)
        showCodeField.set(showCodeArgument)
        setAutoSubmit(autoSubmitArgument)
    }

    open fun setAutoSubmit(autoSubmit: Boolean) {
        this.autoSubmit = autoSubmit
    }

    fun setValidator(validator: CodeValidator?) {
        this.validator = validator
    }

    open fun postCancel() {
        liveData.post(CodeEntryEvent.Cancel)
    }

    companion object
}
