package com.sydaren.mobile.impl

import java.util.Calendar

object DateFactory {
    /** Midnight of the given day in the default time zone; [month] counts from 0 as in [Calendar]. */
    fun create(year: Int, month: Int, day: Int): Calendar = Calendar.getInstance().apply {
        clear()
        set(year, month, day)
    }
}
