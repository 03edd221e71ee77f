package com.sydaren.mobile.impl

import java.text.DateFormat
import kotlin.reflect.KClass

/** The date formats of the screens, in the device's locale. */
object DateFormatFactory {
    /** A day, such as an expiry date. */
    fun create(type: KClass<DateFormat>): DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    /** The days that bound a validity period. */
    fun periodFormat(type: KClass<DateFormat>): DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    /** A moment, such as the time of the last refresh. */
    fun timestampFormat(type: KClass<DateFormat>): DateFormat =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
}
