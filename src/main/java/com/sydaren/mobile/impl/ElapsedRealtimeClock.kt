/*
 * Reports time since boot, including deep sleep, converted through TimeValues.fromNanos.
 */
package com.sydaren.mobile.impl

import android.os.SystemClock

@ClockImplementation
internal class ElapsedRealtimeClock : Clock {
    override fun currentTime(): Long {
        return TimeValues.fromNanos(SystemClock.elapsedRealtimeNanos())
    }
}
