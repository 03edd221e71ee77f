package com.sydaren.mobile.impl

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance as newLambdaInstance

/**
 * Compose's composable-lambda holders: a lambda keyed by [key] that the composer can skip or
 * restart. remember keeps one instance per call site in the composer's slots.
 */
object ComposableLambdas {
    fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda =
        newLambdaInstance(key, tracked, block)
    fun lambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda =
        newLambdaInstance(key, tracked, block)
    fun create(key: Int, tracked: Boolean, block: Any): ComposableLambda =
        newLambdaInstance(key, tracked, block)

    @Suppress("UNUSED_PARAMETER")
    fun remember(key: Int, tracked: Boolean, block: Any, composer: Composer, changed: Int): ComposableLambda =
        composableLambda(composer, key, tracked, block)
    fun rememberLambda(key: Int, tracked: Boolean, block: Any, composer: Composer, changed: Int): ComposableLambda =
        remember(key, tracked, block, composer, changed)
}
