/*
 * Cancellation handler: each invocation cancels the wrapped OkHttp Call and ignores the throwable
 * passed in.
 */
package com.sydaren.mobile.api.generated.infrastructure

import okhttp3.Call

@PublishedApi
internal class ApiClientCallCanceller(
    private val call: Call
) : (Throwable?) -> Unit {

    override fun invoke(t: Throwable?) {
        call.cancel()
    }
}
