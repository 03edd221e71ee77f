/*
 * Moshi adapter that carries LocalDate values as ISO-8601 year-month-day strings with no time or
 * offset.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * An adapter that parses and formats LocalDate
 */

class LocalDateAdapter {
    @FromJson
    fun fromJson(value: String): LocalDate {
        // Throws DateTimeParseException on text that does not match this format.
        return LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
    }

    @ToJson
    fun toJson(value: LocalDate): String {
        return DateTimeFormatter.ISO_LOCAL_DATE.format(value)
    }
}
