package com.sydaren.mobile.impl

import android.location.Location

/**
 * Utility class used to match a location against a list of geofences
 */
@Keep2
class GeofenceMatcher(config: AppConfig) {
    // Construct our zones lazily, only if required
    private val zonesLazy : Lazy<List<GeoZone>> = LazyFactory.create { PinConfigRules.zones(config) }

    /**
     * Our list of zones from the configuration
     */
    private val zones : List<GeoZone> get() = zonesLazy.value

    /**
     * A zone missing any of its four bounds never matches; the location's whole extent must lie
     * within the zone.
     */
    private fun isInZone(zone: GeoZone, location : Location): Boolean {
        return zone.minY()!= null &&
                zone.minX() != null && zone.maxY() != null && zone.maxX() != null &&
                LocationBounds.minY(location) >= zone.minY()!! &&
                LocationBounds.maxY(location) <= zone.maxY()!! &&
                LocationBounds.minX(location) >= zone.minX()!! &&
                LocationBounds.maxX(location) <= zone.maxX()!!
    }

    /**
     * Checks whether the provided location is inside the one of the
     * configured zones or not.
     *
     * @param location A location to classify
     * @return true if the location is inside a configured zone, otherwise false
     */
    fun isInAnyZone(location : Location?) : Boolean {
        // Null and mock-provider locations never match, and zones are only loaded once both checks
        // pass.
        return location != null &&
                !location.isFromMockProvider &&
                zones.indexOfFirst { isInZone(it, location) } >= 0
    }
}
