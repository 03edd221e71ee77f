package com.sydaren.mobile.impl

import okhttp3.Response

/** Sorts an OkHttp response by its status class; the generated clients branch on these. */
object ResponseClassifier {
    @JvmStatic
    fun isInformational(response: Response): Boolean = response.code in 100..199

    /** A 3xx status, whether or not OkHttp would follow it. */
    @JvmStatic
    fun isRedirectOnly(response: Response): Boolean = response.code in 300..399

    @JvmStatic
    fun isClientError(response: Response): Boolean = response.code in 400..499
}

fun Response.isInformational(): Boolean = ResponseClassifier.isInformational(this)

fun Response.isRedirectOnly(): Boolean = ResponseClassifier.isRedirectOnly(this)

fun Response.isClientError(): Boolean = ResponseClassifier.isClientError(this)

@get:JvmName("informational")
val Response.isInformational: Boolean get() = isInformational()

@get:JvmName("clientError")
val Response.isClientError: Boolean get() = isClientError()
