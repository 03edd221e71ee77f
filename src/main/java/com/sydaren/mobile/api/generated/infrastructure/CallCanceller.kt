/*
 * Wraps an OkHttp Call as a (Throwable?) -> Unit callback that cancels the call and ignores the
 * throwable it is given.
 */
package com.sydaren.mobile.api.generated.infrastructure

import okhttp3.Call

/**
 * Internal use only
 */
private class CallCanceller(private val call: Call): (Throwable?) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    fun cancelCall(e: Throwable?) {
        call.cancel()
    }

    override fun invoke(p1: Throwable?) {
        return cancelCall(p1)
    }
}
