package com.sydaren.mobile.impl

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The body of a request that sends none (a POST or DELETE without payload). */
object EmptyBody {
    private val EMPTY: RequestBody = ByteArray(0).toRequestBody(null)

    @JvmStatic fun create(): RequestBody = EMPTY
}
