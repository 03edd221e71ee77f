package com.sydaren.mobile.impl

/** The host of the hint step: it ends the step with the user's hint, a refusal or a cancel. */
interface HintView {
    fun reject()

    fun cancel()

    fun finishWithHint(hint: String)
}
