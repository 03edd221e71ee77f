/*
 * Suspends until the given action's execute returns, passing along anything it throws.
 */
package com.sydaren.mobile.impl

suspend fun runSource(source: SuspendAction) {
    source.execute()
}
