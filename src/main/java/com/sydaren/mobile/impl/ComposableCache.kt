/*
 * Builds one composable from ComposableBodyLambda in the companion and hands it out through
 * getComposable.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

class ComposableCache {
    companion object {
        @JvmStatic
        val instance: ComposableCache = ComposableCache();
        /**
         * The key 127448943 matches ComposableBodyLambda's trace event, and because this is a var,
         * reassigning it changes what getComposable returns.
         */
        var composable: ComposableLambda4<AnimatedHostScope, BackStackEntryRef, Composer, Int, Unit> = ComposableLambdaFactory.create(
            127448943,
            false,
            ComposableBodyLambda
        )
    }
    fun getComposable(): ComposableLambda4<AnimatedHostScope, BackStackEntryRef, Composer, Int, Unit> = composable
}
