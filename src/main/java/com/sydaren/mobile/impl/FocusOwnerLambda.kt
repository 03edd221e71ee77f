/*
 * Zero-argument function returning `$focusOwner`.isFocused(); the lateinit field must be set
 * before invoke.
 */
package com.sydaren.mobile.impl

internal class FocusOwnerLambda : NullaryFunction<Boolean> {

    lateinit var `$focusOwner`: FocusStateOwner

    override operator fun invoke(): Boolean {
        return `$focusOwner`.isFocused()
    }
}
