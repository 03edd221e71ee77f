/*
 * Models the two results the activation-code screen reacts to: continue with the first payload and
 * biometry status, or show an error.
 */
package com.sydaren.mobile.ui.flowlogin.activationcode

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.Keep2

@Keep2
sealed class ActivationCodeState {
    @Keep2
    data class Next(val dorsadexPayload1: String, val biometryIsEnabled: Boolean): ActivationCodeState()
    @Keep2
    data class Error(val ltError: LTError): ActivationCodeState()
}
