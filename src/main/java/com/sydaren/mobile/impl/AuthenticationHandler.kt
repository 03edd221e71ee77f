package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.onlineActivation.fragments.authentication.AuthenticationFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.authentication.Model

/** The actions of the authentication step's form: a typed field rechecks the form, continue sends it. */
class AuthenticationHandler(
    private val model: Model,
    private val validator: TextFieldValidator,
    @Suppress("unused") listener: AuthenticationFragment.AuthenticationListener,
) {
    fun onFieldChanged() = model.updateCanContinue(false)

    fun onContinue() {
        validator.release()
        model.submit()
    }
}
