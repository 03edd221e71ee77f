package com.sydaren.mobile.impl

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** Whole days between dates, and dates some days later. */
object DateUtils {
    /** Full days from [from] to [to]; negative when [to] comes first. */
    @JvmStatic
    fun daysBetween(from: Date, to: Date): Int = TimeUnit.MILLISECONDS.toDays(to.time - from.time).toInt()

    @JvmStatic
    fun addDaysToDate(date: Date, days: Int): Date =
        Calendar.getInstance().apply {
            time = date
            add(Calendar.DAY_OF_YEAR, days)
        }.time
}
