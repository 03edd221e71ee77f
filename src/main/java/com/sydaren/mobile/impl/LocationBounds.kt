package com.sydaren.mobile.impl

import android.location.Location
import kotlin.math.cos

/**
 * The extent of a location fix: its position widened by its accuracy, in degrees (Y is the latitude,
 * X the longitude).
 */
object LocationBounds {
    private const val METRES_PER_DEGREE = 111_320.0

    private fun latitudeSpan(location: Location) = location.accuracy / METRES_PER_DEGREE
    private fun longitudeSpan(location: Location) =
        location.accuracy / (METRES_PER_DEGREE * cos(Math.toRadians(location.latitude)))

    fun minLatitude(location: Location) = location.latitude - latitudeSpan(location)
    fun maxLatitude(location: Location) = location.latitude + latitudeSpan(location)
    fun minLongitude(location: Location) = location.longitude - longitudeSpan(location)
    fun maxLongitude(location: Location) = location.longitude + longitudeSpan(location)
    fun minY(location: Location) = minLatitude(location)
    fun maxY(location: Location) = maxLatitude(location)
    fun minX(location: Location) = minLongitude(location)
    fun maxX(location: Location) = maxLongitude(location)
}
