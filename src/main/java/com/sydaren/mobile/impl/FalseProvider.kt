/*
 * Supplies a nullary function that returns false on every call.
 */
package com.sydaren.mobile.impl

internal object FalseProvider : NullaryFunction<Boolean> {
    override fun invoke(): Boolean = false
}
