/*
 * Singleton zero-argument function that does nothing when invoked.
 */
package com.sydaren.mobile.impl

object NoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {
        // Do nothing
    }


}
