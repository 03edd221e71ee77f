/*
 * Suspending callable that collects `$targetState`'s collector against `$lifecycle`; the passed
 * scope goes unused.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.t

internal class LifecycleCollectLambda(private val `$targetState`: State, private val `$lifecycle`: t) {

    suspend operator fun invoke(scope: CoroutineScope): CollectResult {
        return `$targetState`.collector().collect(`$lifecycle`)
    }
}
