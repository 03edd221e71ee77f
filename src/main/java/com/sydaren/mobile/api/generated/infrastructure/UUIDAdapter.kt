/*
 * Moshi adapter that carries UUID values in their standard hyphenated string form.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

/**
 * An adapter that parses and formats UUID
 */

class UUIDAdapter {
    @FromJson
    fun fromJson(value: String): UUID {
        // Throws IllegalArgumentException when the text is not a valid UUID.
        return UUID.fromString(value)
    }

    @ToJson
    fun toJson(uuid: UUID): String {
        return uuid.toString()
    }
}
