/*
 * A closed set of input actions. Two kinds carry a callback, and a singleton marks the idle state.
 */
package com.sydaren.mobile.impl

internal sealed class SecureInputAction {
    class PrimaryAction(val action: () -> Unit) : SecureInputAction()
    class SecondaryAction(val action: () -> Unit): SecureInputAction()
    object IdleAction : SecureInputAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is IdleAction) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // A fixed hash stays consistent with equals, which treats every IdleAction as equal.
            return 447087281
        }

        override fun toString(): String {
            return dch.aa.b(23599)
        }
    }
}
