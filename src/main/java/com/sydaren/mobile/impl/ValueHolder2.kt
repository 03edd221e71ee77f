/*
 * Declares a one-method contract that returns a BackEventState on request.
 */
package com.sydaren.mobile.impl

interface ValueHolder2 {
    fun getValue(): BackEventState
}
