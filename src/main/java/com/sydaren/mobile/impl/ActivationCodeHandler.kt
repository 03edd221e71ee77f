package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeViewModel

/**
 * The action button of the activation code step: the secure keyboard closes and the code, with the
 * captcha answer once a captcha is shown, is submitted.
 */
class ActivationCodeHandler(
    private val model: ActivationCodeViewModel,
    keyboard: KeyboardController,
) : ActionHandler(keyboard, model) {
    override fun run() {
        super.run()
        model.submitActivationCode()
    }
}
