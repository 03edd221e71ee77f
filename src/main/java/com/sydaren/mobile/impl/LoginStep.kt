package com.sydaren.mobile.impl

/**
 * Define the step in the login screen.
 */
internal sealed class LoginStep : Session()  {
    /**
     * No specific action from the user are required. It's an idle state.
     */
    internal object IdleLoginStep : LoginStep() {
        /**
         * Any IdleLoginStep instance counts as equal, so equality holds even if a second instance
         * exists.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is IdleLoginStep) {
                return false
            }
            return true
        }

        /**
         * A fixed hash, consistent with equals treating every instance as equal.
         */
        override fun hashCode(): Int = -1185252341

        override fun toString(): String = dch.aa.b(41187)
    }
}
