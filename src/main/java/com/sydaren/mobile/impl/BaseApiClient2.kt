/*
 * Builds request pieces for HTTP clients on OkHttp: multipart file and form parts, content-type
 * guesses for files and raw bytes, text forms of parameter values, and fallback headers. Every
 * instance shares the companion's header maps and, unless another Call.Factory is passed in, one
 * lazily built OkHttpClient. Subclasses call applyHeaders on a RequestSpec before sending it, so
 * headers the caller already filled keep their values while empty ones take the shared defaults.
 */
package com.sydaren.mobile.impl

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.net.URLConnection
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class BaseApiClient2(val baseUrl: String, val client: Call.Factory = sharedClient) {
    companion object {
        /**
         * Process-wide and mutable: a value put here reaches every instance's later applyHeaders
         * calls, and applyHeaders reads only six header names from it.
         */
        val defaultHeaders: MutableMap<String, String> = mutableMapOf()
        private val sessionHeaders: MutableMap<String, String> = mutableMapOf()

        /**
         * Configure this before anything touches sharedClient, since the lazy delegate builds the
         * client once and later builder changes never reach it; constructing with the default
         * client argument already triggers that build.
         */
        val clientBuilder = OkHttpClient.Builder()

        val sharedClient: OkHttpClient by lazy { clientBuilder.build() }
    }

    protected fun MultipartBody.Builder.addFilePart(name: String, headers: Map<String, String>, file: File) {
        // Map plus replaces an entry with exactly the same key, so a caller-supplied
        // "Content-Disposition" is overwritten; for example, name "avatar" and file "me.png" give
        // form-data; name="avatar"; filename="me.png".
        val partHeaders = headers.toMutableMap() + ("Content-Disposition" to "form-data; name=\"$name\"; filename=\"${file.name}\"")
        // The media type comes from the file name alone; toMediaTypeOrNull yields null for a
        // string it cannot parse, and the part then carries no type.
        addPart(partHeaders.toHeaders(), file.asRequestBody(guessFileType(file).toMediaTypeOrNull()))
    }

    protected fun MultipartBody.Builder.addFormPart(name: String, headers: Map<String, String>, value: Any?) {
        val partHeaders = headers.toMutableMap() + ("Content-Disposition" to "form-data; name=\"$name\"")
        // A null media type sends the value with no Content-Type of its own, and formatValue turns
        // a null value into an empty body.
        addPart(partHeaders.toHeaders(), formatValue(value).toRequestBody(null))
    }


    protected fun guessBytesType(bytes: ByteArray): String {
        return try {
            // ByteArrayInputStream supports mark and reset, which guessContentTypeFromStream needs
            // to peek at the leading bytes; unrecognised content returns null and maps to
            // application/octet-stream.
            URLConnection.guessContentTypeFromStream(ByteArrayInputStream(bytes)) ?: "application/octet-stream"
        } catch (e: IOException) {
            "application/octet-stream"
        }
    }

    protected fun guessFileType(file: File): String {
        // Only the name's extension is consulted and the file is never read, so "photo.png" gives
        // image/png while a name with no extension falls back to application/octet-stream.
        return URLConnection.guessContentTypeFromName(file.name)
            ?: "application/octet-stream"
    }

    protected fun formatValue(value: Any?): String {
        // Arrays and iterables are passed to toMultiValue with "csv" and its result is
        // stringified; every other non-null value uses its own toString.
        return when (value) {
            null -> ""
            is Array<*> -> toMultiValue(value, "csv").toString()
            is Iterable<*> -> toMultiValue(value, "csv").toString()
            else -> value.toString()
        }
    }

    // Fills each header the request leaves empty from defaultHeaders, prefixed by sessionHeaders when one is set.
    protected fun applyHeaders(requestConfig: RequestSpec) {
        // A header counts as unset when it is absent or empty, so an explicit "" is replaced too;
        // nothing is written unless defaultHeaders holds the name.
        if (requestConfig.headers.get("X-Sign").isNullOrEmpty()) {
            if (defaultHeaders.get("X-Sign") !== null) {
                if (sessionHeaders.get("X-Sign") !== null) {
                    // Example: a session value "s1" and a default "abc" produce the header "s1
                    // abc".
                    requestConfig.headers.set("X-Sign", sessionHeaders.get("X-Sign")!! + " " + defaultHeaders.get("X-Sign")!!)
                } else {
                    requestConfig.headers.set("X-Sign", defaultHeaders.get("X-Sign")!!)
                }
            }
        }
        if (requestConfig.headers.get("X-ID-Session-Token").isNullOrEmpty()) {
            if (defaultHeaders.get("X-ID-Session-Token") !== null) {
                if (sessionHeaders.get("X-ID-Session-Token") !== null) {
                    requestConfig.headers.set("X-ID-Session-Token", sessionHeaders.get("X-ID-Session-Token")!! + " " + defaultHeaders.get("X-ID-Session-Token")!!)
                } else {
                    requestConfig.headers.set("X-ID-Session-Token", defaultHeaders.get("X-ID-Session-Token")!!)
                }
            }
        }
        if (requestConfig.headers.get("X-Correlation-ID").isNullOrEmpty()) {
            if (defaultHeaders.get("X-Correlation-ID") !== null) {
                if (sessionHeaders.get("X-Correlation-ID") !== null) {
                    requestConfig.headers.set("X-Correlation-ID", sessionHeaders.get("X-Correlation-ID")!! + " " + defaultHeaders.get("X-Correlation-ID")!!)
                } else {
                    requestConfig.headers.set("X-Correlation-ID", defaultHeaders.get("X-Correlation-ID")!!)
                }
            }
        }
        if (requestConfig.headers.get("X-Mobile-Session-ID").isNullOrEmpty()) {
            if (defaultHeaders.get("X-Mobile-Session-ID") !== null) {
                if (sessionHeaders.get("X-Mobile-Session-ID") !== null) {
                    requestConfig.headers.set("X-Mobile-Session-ID", sessionHeaders.get("X-Mobile-Session-ID")!! + " " + defaultHeaders.get("X-Mobile-Session-ID")!!)
                } else {
                    requestConfig.headers.set("X-Mobile-Session-ID", defaultHeaders.get("X-Mobile-Session-ID")!!)
                }
            }
        }
        if (requestConfig.headers.get("Accept-Language").isNullOrEmpty()) {
            if (defaultHeaders.get("Accept-Language") !== null) {
                if (sessionHeaders.get("Accept-Language") !== null) {
                    requestConfig.headers.set("Accept-Language", sessionHeaders.get("Accept-Language")!! + " " + defaultHeaders.get("Accept-Language")!!)
                } else {
                    requestConfig.headers.set("Accept-Language", defaultHeaders.get("Accept-Language")!!)
                }
            }
        }
        // The same fill rule repeats for each of the six names in turn; headers outside these six
        // are never touched here.
        if (requestConfig.headers.get("User-Agent").isNullOrEmpty()) {
            if (defaultHeaders.get("User-Agent") !== null) {
                if (sessionHeaders.get("User-Agent") !== null) {
                    requestConfig.headers.set("User-Agent", sessionHeaders.get("User-Agent")!! + " " + defaultHeaders.get("User-Agent")!!)
                } else {
                    requestConfig.headers.set("User-Agent", defaultHeaders.get("User-Agent")!!)
                }
            }
        }
    }


}
