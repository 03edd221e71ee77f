/*
 * Reads time, elapsed time and location by delegating to a pluggable LocationProvider held in a
 * public field. The provider must be assigned before any getter is called; otherwise each getter
 * throws a NullPointerException.
 */
package com.sydaren.mobile.impl;

import android.location.Location;

public abstract class LocationSource {
    public LocationProvider provider;

    public abstract static class Binding<T extends LocationSource, B> {
    }

    public static abstract class LocationProvider {

        public static abstract class Builder<B> {
        }

        public abstract long getElapsedMillis();

        public abstract Location getLocation();

        public abstract long getTimeMillis();
    }

    public long getTimeMillis() {
        return this.provider.getTimeMillis();
    }

    public long getElapsedMillis() {
        return this.provider.getElapsedMillis();
    }

    public Location getLocation() {
        return this.provider.getLocation();
    }
}
