/*
 * Stateless singleton function that returns null on each call.
 */
package com.sydaren.mobile.impl

internal object NullProvider : NullaryFunction<Void?> {
    override fun invoke(): Void? = null
}
