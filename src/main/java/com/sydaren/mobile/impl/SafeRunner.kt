package com.sydaren.mobile.impl

/** Runs a block and hands any exception it throws to [onError] instead of the caller. */
object SafeRunner {
    fun execute(block: () -> Unit, onError: (Exception) -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            onError(e)
        }
    }
}
