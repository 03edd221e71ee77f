package com.sydaren.mobile.impl

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** The service UUID under which a user's devices find each other on a given day (UTC). */
object UuidGenerator {
    fun uuidForUserOnDate(date: Date, userId: String?): UUID {
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
        return UUID.nameUUIDFromBytes("$userId:$day".toByteArray(Charsets.UTF_8))
    }
}
