/*
 * Suspends until the given Awaiter's await call returns.
 */
package com.sydaren.mobile.impl

private suspend fun h94.awaitOwner(owner: Awaiter) {
    owner.await()
}
