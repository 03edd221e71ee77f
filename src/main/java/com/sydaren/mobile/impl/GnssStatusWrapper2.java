/*
 * Wraps an Android GnssStatus, delegating equality and hashing to it, and holds two empty nested
 * marker classes.
 */
package com.sydaren.mobile.impl;

import android.location.GnssStatus;

@InspectableMarker
@ListenerMarker
class GnssStatusWrapper2 extends MarkerInterface {

    public final GnssStatus gnssStatus;

    public GnssStatusWrapper2(Object obj) {
        // The cast runs before checkNotNull, so a non-GnssStatus argument throws
        // ClassCastException.
        this.gnssStatus = (GnssStatus) ArgumentChecks.checkNotNull((GnssStatus) obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another GnssStatusWrapper2 can be equal, compared by its wrapped status.
        if (!(obj instanceof GnssStatusWrapper2)) {
            return false;
        }
        return gnssStatus.equals(((GnssStatusWrapper2) obj).gnssStatus);
    }

    @Override
    public int hashCode() {
        return gnssStatus.hashCode();
    }

    @InspectableMarker
    public static class GnssStatusPlaceholder {
    }

    @InspectableMarker
    public static class GnssStatusSentinel {
    }
}
