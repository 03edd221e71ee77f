/*
 * Holds the terms screen state: two boolean flags for the view, both starting false, plus an
 * accept action. acceptTerms publishes a Validated event, and errors are ignored.
 */
package com.sydaren.mobile.ui.flowlogin.terms

import com.sydaren.mobile.utils.Constant
import android.content.ContextWrapper
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.BaseViewModel3
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.ViewState

@Keep
class TermsViewModel(context : ContextWrapper): BaseViewModel3<ViewState<TermsEvent>>(context) {
    val checked      = MutableLiveState(false)
    val accepted     = MutableLiveState(false)

    fun setChecked(newValue: Boolean) {
        checked.value = newValue
    }

    fun setAccepted(newValue: Boolean) {
        accepted.value = newValue
    }

    fun onReset() {

    }

    fun acceptTerms() {
        // The version comes from Constant.TermsAndConditions.versionToDisplay, and this method
        // does not read the checked or accepted flags.
        mutableState().value = Event.of(TermsEvent.Validated(Constant.TermsAndConditions.versionToDisplay))
    }

    override fun onError(ltError: LTError) {
        // nothing
    }

}
