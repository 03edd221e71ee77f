/*
 * Builds a latitude and longitude pair. When QuirkLookup finds
 * NegativeLatLongSavesIncorrectlyQuirk, both values first pass through sanitizeNegativeCoordinate.
 */
package com.sydaren.mobile.impl;

import android.util.Pair;

import androidx.camera.video.internal.compat.quirk.NegativeLatLongSavesIncorrectlyQuirk;

public final class LatLngSanitizer {

    public static Pair<Double, Double> createLatLngPair(double latitude, double longitude) {
        if (QuirkLookup.find(NegativeLatLongSavesIncorrectlyQuirk.class) != null) {
            latitude = sanitizeNegativeCoordinate(latitude);
            longitude = sanitizeNegativeCoordinate(longitude);
        }
        return Pair.create(latitude, longitude);
    }

    public static double sanitizeNegativeCoordinate(double d) {
        if (d < 0.0d) {
            // Negative values move one ten-thousandth further from zero. Example: -33.5 becomes
            // (-335000 - 1) / 10000 = -33.5001. Zero and positive values are returned unchanged.
            return ((d * 10000.0d) - 1.0d) / 10000.0d;
        }
        return d;
    }

}
