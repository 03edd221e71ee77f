/*
 * Defines a closed hierarchy of authentication actions under SessionItem, so a when-expression can
 * match it exhaustively. It has result actions for confirming or cancelling, dialog actions that
 * carry the numeric pad fragment or a submitted PIN as bytes, and commands to set the attempt
 * count, toggle enabling or reset.
 */
package com.sydaren.mobile.impl

@Keep2
sealed class AuthAction : SessionItem() {
    @Keep2
    sealed class ResultAction : AuthAction(){
        @Keep2
        object Confirmed : ResultAction() {
            /**
             * The singleton compares equal to any instance of its own type and returns a fixed
             * hash, so equality does not rely on object identity alone.
             */
            override fun equals(other: Any?): kotlin.Boolean {
                if (this === other) return true
                return other is Confirmed
            }

            override fun hashCode(): Int = -369036928

            override fun toString(): String = StringTable.pool.decode(30130)
        }

        @Keep2
        object Cancelled : ResultAction() {
            override fun equals(other: Any?): kotlin.Boolean {
                if (this === other) return true
                return other is Cancelled
            }

            override fun hashCode(): Int = -1957745966

            override fun toString(): String = StringTable.pool.decode(30078)
        }
    }

    @Keep2
    sealed class DialogAction : AuthAction(){
        @Keep2
        data class ShowConfirmation(val dialog: NumericPadDialogFragment) : DialogAction()

        /**
         * This is a plain class, not a data class, so equals is identity-based and two submissions
         * with the same bytes are not equal.
         */
        @Keep2
        class SubmitPincode(val pincode:ByteArray) : DialogAction()
    }

    /**
     * This is also a plain class, so two instances with the same count are distinct under
     * equality.
     */
    @Keep2
    class SetTotalAttempts(val totalAttempCount: Int) : AuthAction()

    @Keep2
    data class SetEnabled(val enable: kotlin.Boolean) : AuthAction() {
        override fun toString(): String = StringTable.pool.decode(1522) + enable + StringTable.pool.decode(1523)
    }

    /**
     * Reset is a class rather than an object, so every instance is a separate, unequal value.
     */
    @Keep2
    class Reset : AuthAction()
}
