/*
 * Reports two clocks in microseconds, elapsed real time and System.nanoTime; the nanosecond values
 * are truncated, so 1,999 ns reads as 1.
 */
package com.sydaren.mobile.impl;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class SystemClockSource implements TimeSource {

    @Override
    public long elapsedRealtimeMicros() {
        return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos());
    }

    @Override
    public long monotonicMicros() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime());
    }
}
