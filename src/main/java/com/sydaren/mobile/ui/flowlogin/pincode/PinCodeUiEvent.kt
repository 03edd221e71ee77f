/*
 * Events the PIN code view model publishes to its screen: a step change, an API error, a
 * signature, a signature paired with challenge questions, or a finished message to show. Error and
 * ErrorMessage are data classes and compare by content, while the others compare by identity.
 */
package com.sydaren.mobile.ui.flowlogin.pincode

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.ui.models.ChallengeQuestionParams

@Keep2
sealed class PinCodeUiEvent {
    @Keep2
    class StepEvent(val step: PinCodeStep) : PinCodeUiEvent()

    @Keep2
    data class Error(val ltError: LTError) : PinCodeUiEvent()

    // SignatureEvent
    @Keep2
    class SignatureEvent(val signature: String) : PinCodeUiEvent()

    // ChallengeQuestionsEvent
    @Keep2
    class ChallengeQuestionsEvent(val signature: String, val questions: Array<ChallengeQuestionParams>) : PinCodeUiEvent()

    // Error message
    @Keep2
    data class ErrorMessage(val message: String) : PinCodeUiEvent()
}
