/*
 * Suspending callable that passes the stored observer to the stored object's k method.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.t

internal class ObserveValueTask(
    private val `$lifecycle`: t,
    private val `$observer`: Observer<Any>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        `$lifecycle`.k(`$observer`)
    }
}
