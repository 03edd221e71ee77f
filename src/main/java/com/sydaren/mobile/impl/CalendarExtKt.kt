/*
 * Extension helpers for java.util.Calendar and Date that return new objects rather than changing
 * the receiver. addField and startOfDay work on a clone made by copyCalendar. Date.addDays goes
 * through a Calendar from Calendar.getInstance, so it uses the default time zone.
 */
package com.sydaren.mobile.impl

import java.util.Calendar
import java.util.Date

fun Calendar.addDays(days: Int): Calendar {
    return addField(Calendar.DAY_OF_YEAR, days)
}

fun Date.addDays(days: Int): Date {
    return toCalendar().addDays(days).time
}

fun Calendar.addField(field: Int, value: Int): Calendar {
    return copyCalendar().apply { add(field, value) }
}

fun Date.toCalendar(): Calendar {
    val instance = Calendar.getInstance()
    instance.setTimeInMillis(time)
    return instance
}

fun Calendar.toDate(): Date {
    return getTime()
}

fun Calendar.copyCalendar(): Calendar {
    return clone() as Calendar
}

fun createCalendar(
    year: Int,
    month: Int,
    date: Int,
    hourOfDay: Int = 0,
    minute: Int = 0,
    seconds: Int = 0
): Calendar {
    val instance = Calendar.getInstance()
    // Month is zero-based as in Calendar.set, and milliseconds are not set, so they keep the value
    // taken from the current time.
    instance.set(year, month, date, hourOfDay, minute, seconds)
    return instance
}

fun Calendar.startOfDay(): Calendar {
    return copyCalendar().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
