/*
 * Suspends the caller until the receiver's awaitTask returns.
 */
package com.sydaren.mobile.impl

internal suspend fun DelayedTask.runDelayedTask() {
    awaitTask()
}
