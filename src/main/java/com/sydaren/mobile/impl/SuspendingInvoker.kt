/*
 * Wraps a SuspendingLambda as a CoroutineScope block that invokes it.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineScope

internal fun invokeSuspending(target: SuspendingLambda): suspend CoroutineScope.() -> Unit = {
    target.invoke()
}
