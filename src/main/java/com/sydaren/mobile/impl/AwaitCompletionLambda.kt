/*
 * Suspends until the receiver's check call returns.
 */
package com.sydaren.mobile.impl

suspend fun AwaitChecker.awaitCompletion() {
    this.check()
}
