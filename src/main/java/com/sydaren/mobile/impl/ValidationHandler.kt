package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction.Model

/** The actions of the VTS step's form: a typed code is rechecked, continue sends it. */
class ValidationHandler(private val model: Model, private val validator: TextFieldValidator) {
    fun onCodeChanged() = model.validateInput(false)

    fun onContinue() {
        validator.release()
        model.retryValidation()
    }
}
