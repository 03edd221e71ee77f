/*
 * Outcome of the email verification step: Success carries the activation response, Error carries
 * the API error for display.
 */
package com.sydaren.mobile.ui.flowlogin.emailverification

import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.Keep2

@Keep2
sealed class EmailVerificationEvent {
    @Keep2
    data class Success(val data: LTActivationSuccesResponse) : EmailVerificationEvent()

    @Keep2
    data class Error(val ltError: LTError) : EmailVerificationEvent()
}
