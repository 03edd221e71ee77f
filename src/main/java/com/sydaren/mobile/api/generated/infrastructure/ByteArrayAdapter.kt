/*
 * Moshi adapter that carries byte arrays as JSON strings holding their UTF-8 text.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * An adapter that parses and formats ByteArray
 */

class ByteArrayAdapter {
    @FromJson
    fun fromJson(data: String): ByteArray {
        return data.encodeToByteArray()
    }

    @ToJson
    fun toJson(data: ByteArray): String {
        // Bytes that are not valid UTF-8 become replacement characters, so they do not round-trip.
        return data.decodeToString()
    }
}
