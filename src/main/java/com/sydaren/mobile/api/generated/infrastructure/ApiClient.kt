package com.sydaren.mobile.api.generated.infrastructure

import com.sydaren.mobile.impl.RequestConfig
import java.io.File
import java.net.URLConnection
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.util.Date
import l.B
import okhttp3.OkHttpClient

/**
 * Headers and the HTTP client live in the companion object, so every ApiClient instance shares
 * them.
 */
open class ApiClient(val baseUrl: String) {
    companion object {
        val defaultHeaders: MutableMap<String, String> = mutableMapOf()
        /**
         * An entry here goes before the matching default value, separated by a single space.
         */
        private val extraHeaders: MutableMap<String, String> = mutableMapOf()
        /**
         * Built once on first access; later changes to clientBuilder do not reach it.
         */
        val client: OkHttpClient by lazy {
            clientBuilder.build()
        }

        /**
         * Configure this before client is first read.
         */
        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
    }

    ///
    /// Tries to guess the mime-type of a [File] based on its name.
    ///
    /// - parameter file: A file that will be examined and mime-type determined.
    ///
    /// - returns: An informed guess as to what the mime-type of the [File] is.
    ///
    protected fun guessContentType(file: File): String {
        // Falls back to a fixed type when the file name gives no match.
        return URLConnection.guessContentTypeFromName(file.name) ?: B.a(25728)
    }

    ///
    /// Converts any object or primitive to a String.
    ///
    /// - parameter value: Any object or primitive can be converted to a string.
    ///
    /// - Returns: Normalize String representation of the type. Date and time values are serialized with Moshi.
    ///
    protected fun parameterToString(value: Any?): String = when (value) {
        // Null gives a fixed string; arrays and iterables become a list whose toString wraps the
        // values in brackets.
        null -> B.a(25729)
        is Array<*> -> toMultiValueArray(value, B.a(25730)).toString()
        is Iterable<*> -> toMultiValue(value, B.a(25730)).toString()
        is OffsetDateTime, is OffsetTime, is LocalDateTime, is LocalDate, is LocalTime, is Date ->
            Serializer.moshi.adapter(Any::class.java).toJson(value).replace(B.a(25732), B.a(25733))
        else -> value.toString()
    }

    ///
    /// Fills each empty request header from the default headers,
    /// prefixed by the matching extra header if one is set.
    ///
    /// - parameter requestConfig: The request whose headers are completed
    ///
    protected fun <T> applyDefaultHeaders(requestConfig: RequestConfig<T>) {
        // Only a missing or empty header is filled; a caller-set value is kept, and nothing
        // happens without a default.
        if (requestConfig.headers[B.a(25735)].isNullOrEmpty() && defaultHeaders[B.a(25735)] != null) {
            if (extraHeaders[B.a(25735)] != null) {
                requestConfig.headers[B.a(25735)] = "${extraHeaders[B.a(25735)]!!} ${defaultHeaders[B.a(25735)]!!}"
            } else {
                requestConfig.headers[B.a(25735)] = defaultHeaders[B.a(25735)]!!
            }
        }
        if (requestConfig.headers[B.a(25736)].isNullOrEmpty() && defaultHeaders[B.a(25736)] != null) {
            if (extraHeaders[B.a(25736)] != null) {
                requestConfig.headers[B.a(25736)] = "${extraHeaders[B.a(25736)]!!} ${defaultHeaders[B.a(25736)]!!}"
            } else {
                requestConfig.headers[B.a(25736)] = defaultHeaders[B.a(25736)]!!
            }
        }
        if (requestConfig.headers[B.a(25737)].isNullOrEmpty() && defaultHeaders[B.a(25737)] != null) {
            if (extraHeaders[B.a(25737)] != null) {
                requestConfig.headers[B.a(25737)] = "${extraHeaders[B.a(25737)]!!} ${defaultHeaders[B.a(25737)]!!}"
            } else {
                requestConfig.headers[B.a(25737)] = defaultHeaders[B.a(25737)]!!
            }
        }
        if (requestConfig.headers[B.a(25738)].isNullOrEmpty() && defaultHeaders[B.a(25738)] != null) {
            if (extraHeaders[B.a(25738)] != null) {
                requestConfig.headers[B.a(25738)] = "${extraHeaders[B.a(25738)]!!} ${defaultHeaders[B.a(25738)]!!}"
            } else {
                requestConfig.headers[B.a(25738)] = defaultHeaders[B.a(25738)]!!
            }
        }
    }
}
