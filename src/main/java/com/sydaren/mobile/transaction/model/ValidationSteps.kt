/*
 * Maps a factor level string to one of two parcelable validation step objects. It upper-cases the
 * input and compares it with two decoded constants, so matching ignores case, and it falls back to
 * Otp for null or unmatched input.
 */
package com.sydaren.mobile.transaction.model

import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import kotlinx.parcelize.Parcelize
import strings.StringDecoder

sealed class ValidationSteps : Parcelable {

    @ApiModel
    @Parcelize
    data object Otp : ValidationSteps()

    @ApiModel
    @Parcelize
    data object OtpHintPassword : ValidationSteps()

    companion object Factory {

        /**
         * A null level makes both comparisons false, since the safe call yields null, so it
         * reaches the Otp fallback.
         */
        fun fromLevel(factorLevel: String?): ValidationSteps {
            if (factorLevel?.uppercase() == StringDecoder.decode(11338)) {
                return Otp
            }
            if (factorLevel?.uppercase() == StringDecoder.decode(11339)) {
                return OtpHintPassword
            }
            // Otp by default
            return Otp
        }
    }
}
