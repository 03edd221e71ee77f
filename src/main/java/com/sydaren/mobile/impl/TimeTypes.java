/*
 * Holds Ticks, a mutable long wrapper ordered by its value, and an empty Marker interface.
 */
package com.sydaren.mobile.impl;

@ListenerMarker
public final class TimeTypes {


    public final static class Ticks implements Comparable<Ticks> {
        public long value;

        @Override
        public int compareTo(Ticks other) {
            return Long.compare(value, other.value);
        }
    }

    public interface Marker {

    }
}
