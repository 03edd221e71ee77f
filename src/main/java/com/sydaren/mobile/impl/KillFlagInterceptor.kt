/*
 * Inspects each OkHttp response after the request proceeds: the first value of the kill-flag
 * header is upper-cased, decoded and wrapped in a header signal for the dispatcher. With no
 * header, nothing is dispatched, and the response returns unchanged either way.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumSmoothKillFlag
import okhttp3.Interceptor
import okhttp3.Response

class KillFlagInterceptor(
    val dispatcher: SmoothKillManager,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // Check kill flag
        response.headers(SIGNAL).firstOrNull()
            ?.uppercase()
            ?.let { LTEnumSmoothKillFlag.decode(it) }
            ?.let { decode ->
                dispatcher.handleSignal(
                    Listeners.Section.Header(decode),
                )
            }

        return response
    }

    companion object {
        private const val SIGNAL = "X-VERSION-KILL-FLAG"
    }
}
