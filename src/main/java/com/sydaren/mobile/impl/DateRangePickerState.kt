/*
 * Defines the state a date range picker reads and updates; the selected start and end are changed
 * only through setSelectedRange.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable

@Stable
interface DateRangePickerState {
    var displayedMonthMillis: Long

    val selectableDates: SelectableDateFilter

    val yearRange: YearRange

    var pickerMode: Int

    val selectedStartDateMillis: Long?

    val selectedEndDateMillis: Long?

    fun setSelectedRange(startDateMillis: Long?, endDateMillis: Long?)
}
