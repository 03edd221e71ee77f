/*
 * Bridges an OkHttp call to a suspended continuation, resuming it with the response or rethrowing
 * the network failure.
 */
package com.sydaren.mobile.impl

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OkHttpResumeCallback(
    private val continuation: oi2<Response>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // The extra lambda closes the response when invoked, so its body is released.
        continuation.resume(response) { _ -> response.close() }
    }

}
