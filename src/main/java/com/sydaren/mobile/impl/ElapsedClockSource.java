/*
 * Clock backed by SystemClock.elapsedRealtime, counting milliseconds since boot including sleep;
 * reset does nothing.
 */
package com.sydaren.mobile.impl;

import android.os.SystemClock;

@ConstantsMarker
public class ElapsedClockSource implements ElapsedClock {

    @Override
    public void reset()
    {
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
