/*
 * Moshi adapter that carries OffsetDateTime values as ISO-8601 strings that include a UTC offset.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * An adapter that parses and formats OffsetDateTime
 */

class OffsetDateTimeAdapter {
    @FromJson
    fun fromJson(value: String): OffsetDateTime {
        // Text without an offset such as +02:00 or Z fails with DateTimeParseException; the offset
        // is kept as given, not converted.
        return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @ToJson
    fun toJson(value: OffsetDateTime): String {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)
    }
}
