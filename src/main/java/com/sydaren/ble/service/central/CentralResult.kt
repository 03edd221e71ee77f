/*
 * Represents a central result as exactly two cases, the singleton Idle and ErrorState carrying a
 * BleError, so a when over CentralResult needs no else branch.
 */
package com.sydaren.ble.service.central

import com.sydaren.mobile.impl.BleError
import strings.StringDecoder

sealed class CentralResult {
    object Idle : CentralResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Idle) return false

            return true
        }

        override fun hashCode(): Int {
            return 1192726447
        }

        override fun toString(): String {
            return StringDecoder.decode(26986)
        }
    }

    class ErrorState(val error: BleError) : CentralResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorState) return false

            // Equality is by value: two ErrorState instances match whenever their errors are
            // equal, and hashCode delegates to the error so equal states hash alike.
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "Error(error=$error)"
        }
    }
}
