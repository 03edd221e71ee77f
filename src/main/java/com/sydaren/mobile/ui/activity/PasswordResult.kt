package com.sydaren.mobile.ui.activity

import com.sydaren.mobile.impl.Keep2
import strings.StringDecoder

@Keep2
sealed class PasswordResult {
    @Keep2
    data class Success(val base64Password: String) : PasswordResult()
    @Keep2
    object Cancelled : PasswordResult() {
        /**
         * Type-based equality paired with a constant hashCode keeps Cancelled consistent in sets
         * and maps.
         */
        override fun equals(other: Any?): Boolean = this === other || other is Cancelled

        override fun hashCode(): Int = -397613590

        override fun toString(): String = StringDecoder.decode(24667)
    }
}
