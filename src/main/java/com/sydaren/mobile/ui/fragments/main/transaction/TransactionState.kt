/*
 * Models the states of the transaction screen. Step objects carry ids that the adapter uses as
 * view type and item id. The other subclasses mark further states, with Error carrying an LTError
 * and TransactionCallback a callback Uri.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import android.net.Uri
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.Keep2
import strings.aa

@Keep2
sealed class TransactionState {

    @Keep2
    sealed class Step(val id: Int) : TransactionState() {

        @Keep2
        object Step1: Step(7)

        @Keep2
        object Step2: Step(8)

        @Keep2
        object Step3: Step(3)


        @Keep2
        object Step4: Step(4)

        @Keep2
        object Step0: Step(1)

        @Keep2
        object Step5: Step(2)


        @Keep2
        object Step6: Step(5)

    }

    @Keep2
    object Idle : TransactionState() {

        /**
         * Any Idle instance compares equal and shares a fixed hash code.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Idle) return false
            return true
        }

        override fun hashCode(): Int {
            return 940504484
        }

        override fun toString(): String {
            return aa.b(5966)
        }
    }

    @Keep2
    object Cancelled : TransactionState()

    @Keep2
    object Closed : TransactionState()

    @Keep2
    data class Error(

        val ltError: LTError

    ) : TransactionState()

    @Keep2
    object Loading : TransactionState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false
            return true
        }

        override fun hashCode(): Int {
            return 2105144244
        }

        override fun toString(): String {
            return aa.b(5974)
        }
    }

    @Keep2
    object Done : TransactionState()

    @Keep2
    data class TransactionCallback(

        val callbackUrl: Uri

    ) : TransactionState()
}
