/*
 * Models what the second-factor step reports: nothing yet (Empty), a failure carrying an LTError,
 * or a move to another LoginFlowState; being sealed, a when over it can be exhaustive.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LoginFlowState
import strings.StringDecoder

@Keep2
sealed class SecondFactorResult {
    @Keep2
    object Empty : SecondFactorResult() {
        override fun equals(other: Any?): Boolean = this === other || other is Empty

        /**
         * A fixed hash matches equals, which treats every Empty as equal.
         */
        override fun hashCode(): Int = 1802413171

        override fun toString(): String = StringDecoder.decode(2677)
    }

    @Keep2
    data class ErrorState(val error: LTError) : SecondFactorResult() {
        override fun toString(): String = "Error(ltError=$error)"
    }

    @Keep2
    data class NavigateState(val direction: LoginFlowState) : SecondFactorResult() {
        override fun toString(): String = "Route(direction=$direction)"
    }
}
