/*
 * Presents GnssStatus and the older GpsStatus through one abstract type; each static factory
 * returns its own concrete wrapper.
 */
package com.sydaren.mobile.impl;

import android.location.GnssStatus;
import android.location.GpsStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class GnssStatusWrapper {

    /**
     * Every callback has an empty body, so subclasses override only the events they handle.
     */
    public static abstract class StatusCallback {

        public void onStarted() {     }

        public void onStopped() {     }

        public void onFirstFix(int ttffMillis) {     }

        public void onSatelliteStatusChanged(GnssStatusWrapper status) {     }
    }

    /**
     * Source retention: the compiler discards this annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @ListenerMarker
    public @interface StatusAnnotation {}

    public static GnssStatusWrapper fromGnssStatus(GnssStatus gnssStatus) {
        return new GnssStatusWrapper2(gnssStatus);
    }

    public static GnssStatusWrapper fromGpsStatus(GpsStatus gpsStatus) {
        return new GpsStatusWrapper(gpsStatus);
    }
}
