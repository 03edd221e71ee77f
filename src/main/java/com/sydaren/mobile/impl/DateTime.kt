/*
 * Splits an EpochInstant into UTC calendar date and time fields using pure integer day arithmetic,
 * and formats them in toString.
 */
package com.sydaren.mobile.impl

internal class DateTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val nanosecond: Int
) {
    override fun toString(): String = buildString {
        append(StringTable.StringDecoder.decode(34134))
        append(year)
        append("-")
        append(month)
        append("-")
        append(day)
        append(" ")
        append(hour)
        append(":")
        append(minute)
        append(":")
        append(second)
        append(".")
        append(nanosecond)
        append(")")
    }

    companion object {
        fun fromInstant(instant: EpochInstant): DateTime {
            val epochSeconds = instant.epochSeconds

            // floorDiv and mod keep instants before the epoch on the right day. For example, -1
            // second gives day -1 and secondsOfDay 86399.
            val days = epochSeconds.floorDiv(86400L)
            val secondsOfDay = epochSeconds.mod(86400L).toInt()

            // Day count shifted so that years start on the 1st of March.
            var adjustedDays = days + 719528 - 60
            val eraYears: Long
            if (adjustedDays < 0L) {
                // Negative counts are shifted up by whole 146097-day (400-year) cycles so that the
                // arithmetic below works on non-negative days, and eraYears adds those years back.
                val eras = (adjustedDays + 1L) / 146097 - 1L
                eraYears = 400 * eras
                adjustedDays += -eras * 146097
            } else {
                eraYears = 0L
            }

            // Worked example for epoch second 0: adjustedDays 719468, yearOfEra 1969, day1 =
            // 719468 - 719162 = 306, month1 = 1532/153 = 10, month2 = 1, day2 = 306 - 306 + 1 = 1.
            // year2 = 1969 + 10/10 = 1970, which gives 1970-01-01.
            var yearOfEra = (400 * adjustedDays + 591) / 146097
            var day1 = adjustedDays - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100 + yearOfEra / 400)
            // The estimate can overshoot by one year. A negative day-of-year means the year should
            // be one less, so the offset is recomputed.
            if (day1 < 0L) {
                yearOfEra += -1L
                day1 = adjustedDays - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100 + yearOfEra / 400)
            }
            val year1 = yearOfEra + eraYears

            val marchDay = day1.toInt()
            val month1 = (marchDay * 5 + 2) / 153
            val month2 = (month1 + 2) % 12 + 1
            val day2 = marchDay - (month1 * 306 + 5) / 10 + 1
            val year2 = (year1 + month1 / 10).toInt()

            val hour = secondsOfDay / 3600
            val secondsOfHour = secondsOfDay - hour * 3600
            val minute = secondsOfHour / 60
            val second = secondsOfHour - minute * 60

            return DateTime(
                year2,
                month2,
                day2,
                hour,
                minute,
                second,
                instant.nanosOfSecond
            )
        }
    }
}
