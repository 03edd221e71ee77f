package com.sydaren.mobile.ui.activity

import com.sydaren.mobile.impl.Keep2
import strings.StringDecoder

@Keep2
sealed class HintResult {
    @Keep2
    data class Success(val hint: String) : HintResult()
    @Keep2
    object Rejected : HintResult() {
        /**
         * Equality is by type, which matches the constant hashCode, so Rejected behaves
         * consistently as a map key or in when checks.
         */
        override fun equals(other: Any?): Boolean = this === other || other is Rejected

        override fun hashCode(): Int = -66846237

        override fun toString(): String = StringDecoder.decode(13205)
    }
    @Keep2
    object Cancelled : HintResult() {
        override fun equals(other: Any?): Boolean = this === other || other is Cancelled

        override fun hashCode(): Int = 418476542

        override fun toString(): String = StringDecoder.decode(13268)
    }
}
