package com.sydaren.mobile.impl

/**
 * Grid coordinates of a selected date range within one month.
 *
 * @param gridStartCoordinates inclusive coordinates of the first selected cell
 * @param gridEndCoordinates inclusive coordinates of the last selected cell
 * @param firstIsSelectionStart true if the selection starts within this month
 * @param lastIsSelectionEnd true if the selection ends within this month
 */
@Keep2
internal class SelectedDateRange(
    val gridStartCoordinates: IntOffsetFactory,
    val gridEndCoordinates: IntOffsetFactory,
    val firstIsSelectionStart: Boolean,
    val lastIsSelectionEnd: Boolean
) {
    companion object {

        /**
         * Use this to convert a start and end [CalendarDate] into a range of start and end selected cells
         * in a given [CalendarMonth], or null when the range does not overlap the month.
         */
        fun fromMonth(
            month: CalendarMonth,
            startDate: CalendarDate,
            endDate: CalendarDate
        ): SelectedDateRange? {
            // A range touching either month boundary still overlaps and is kept.
            if (startDate.millis > month.endMillis ||
                endDate.millis < month.startMillis
            ) {
                return null // Range does not contain this month.
            }
            // Whether the start and end date lie outside this month.
            val (startOffScreen, endOffScreen) =
                startDate.millis < month.startMillis to
                        endDate.millis > month.endMillis

            // The default start and end cover the whole month.
            var start = month.firstDayOffset
            // Cell indices count from the grid's first cell, so the last day sits at offset +
            // dayCount - 1.
            var end = month.firstDayOffset + month.dayCount - 1

            if (!startOffScreen) {
                // Day-of-month is 1-based: with offset 3, day 1 lands on cell 3 and day 5 on cell
                // 7.
                start = month.firstDayOffset + startDate.dayOfMonth - 1
            }
            if (!endOffScreen) {
                end = month.firstDayOffset + endDate.dayOfMonth - 1
            }

            // Seven columns per row: the row (index / 7) goes in the low 32 bits, the column
            // (index % 7) in the high 32 bits. Cell 10 gives row 1, column 3, so
            // 0x0000000300000001.
            val startCoordinates = (start / 7).toLong() and 0xFFFFFFFF or ((start % 7).toLong() shl 32)
            val endCoordinates = (end / 7).toLong() and 0xFFFFFFFF or ((end % 7).toLong() shl 32)

            // The flags record whether the selection really begins or ends in this month, rather
            // than running on from a neighbouring one.
            return SelectedDateRange(
                gridStartCoordinates = IntOffsetFactory(startCoordinates),
                gridEndCoordinates = IntOffsetFactory(endCoordinates),
                firstIsSelectionStart = !startOffScreen,
                lastIsSelectionEnd = !endOffScreen
            )
        }
    }
}
