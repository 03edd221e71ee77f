/*
 * Moshi adapter that carries URI values as JSON strings.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.net.URI

/**
 * An adapter that parses and formats URI
 */

class URIAdapter {
    @FromJson
    fun fromJson(value: String): URI {
        // URI.create throws IllegalArgumentException for text with invalid URI syntax.
        return URI.create(value)
    }

    @ToJson
    fun toJson(uri: URI): String {
        return uri.toString()
    }
}
