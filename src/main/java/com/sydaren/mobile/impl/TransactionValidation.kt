/*
 * Decides whether a transaction to be signed may submit validation, and extracts hint text from a
 * hint result.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.transaction.model.ValidationSteps
import com.sydaren.mobile.ui.activity.HintResult

fun TransactionInfoSign.canSubmitValidation(
    hintResult: HintResult,
    base64Password: String?
): Boolean {
    return when (validationSteps) {
        ValidationSteps.Otp -> true
        // OTP alone always allows submission, while the hint-and-password mode needs a successful
        // hint and a non-null password.
        ValidationSteps.OtpHintPassword -> hintResult is HintResult.Success && base64Password != null
    }
}

internal fun HintResult.getHintValue(): String? {
    // Any result other than Success yields null.
    return if (this is HintResult.Success) this.hint else null
}
