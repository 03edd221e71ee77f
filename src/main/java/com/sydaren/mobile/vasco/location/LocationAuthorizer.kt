/*
 * Decides whether a device location lies inside one of the authorized rectangular areas from
 * configuration. The area list is read from config once, on first use, and reused afterwards.
 * isInAnyArea rejects null locations and mock-provider fixes before it tests the areas.
 */
package com.sydaren.mobile.vasco.location

import android.location.Location
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.AppConfigValues
import com.sydaren.mobile.impl.AuthorizedArea
import com.sydaren.mobile.impl.LocationBounds

class LocationAuthorizer(
    config: AppConfig,
) {
    private val areaList = lazy {
        AppConfigValues.authorizedAreas(config)
    }

    /**
     * An area that lacks any of its four bounds never matches. Otherwise the location's extents
     * from LocationBounds must lie inside the area, with equal values counted as inside.
     */
    private fun isInArea(area: AuthorizedArea, location: Location): Boolean {
        return area.minLatitude() != null && area.minLongitude() != null && area.maxLatitude() != null && area.maxLongitude() != null &&
                      LocationBounds.minLatitude(location) >= area.minLatitude()!! && LocationBounds.maxLatitude(location) <= area.maxLatitude()!! &&
                      LocationBounds.minLongitude(location) >= area.minLongitude()!! && LocationBounds.maxLongitude(location) <= area.maxLongitude()!!
    }

    fun areas(): List<AuthorizedArea> {
        return areaList.value
    }

    fun isInAnyArea(location: Location?): Boolean {
        // A mock-provider fix is treated like a missing location, so it never counts as inside an
        // area.
        if (location == null || location.isFromMockProvider) {
            return false
        }
        return areas().any { area ->
            isInArea(area, location)
        }
    }
}
