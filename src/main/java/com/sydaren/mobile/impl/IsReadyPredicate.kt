/*
 * Zero-argument Boolean function that asks owner.isReady() on every call, so owner must be set
 * before the first invoke.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Lambda

internal class IsReadyPredicate : Lambda<Boolean>(0),
    NullaryFunction<Boolean> {
    lateinit var owner: FocusStateOwner

    override fun invoke(): Boolean = owner.isReady()
}
