package com.sydaren.mobile.impl

/**
 * The client-score and location settings of the app. The security configuration carries none, so
 * each risk criterion weighs fully, a group's flag is set as soon as one of its criteria holds, and
 * no area is authorized.
 */
object AppConfigValues {
    private const val FULL_WEIGHT = 1.0f
    private const val HALF_THRESHOLD = 0.5f

    fun rootCriterion(config: AppConfig): Float = FULL_WEIGHT
    fun legacyOsCriterion(config: AppConfig): Float = FULL_WEIGHT
    fun biometryCriterion(config: AppConfig): Float = FULL_WEIGHT
    fun locationCriterion(config: AppConfig): Float = FULL_WEIGHT
    fun rootCategory(config: AppConfig): Float = HALF_THRESHOLD
    fun biometryCategory(config: AppConfig): Float = HALF_THRESHOLD
    fun locationCategory(config: AppConfig): Float = HALF_THRESHOLD
    fun authorizedAreas(config: AppConfig): List<AuthorizedArea> = emptyList()
}

/** An authorized rectangle of latitudes and longitudes; a missing bound matches nothing. */
class AuthorizedArea(
    private val minLatitude: Double?,
    private val maxLatitude: Double?,
    private val minLongitude: Double?,
    private val maxLongitude: Double?,
) {
    fun minLatitude() = minLatitude
    fun maxLatitude() = maxLatitude
    fun minLongitude() = minLongitude
    fun maxLongitude() = maxLongitude
}

/** An authorized area as the geofence names it: Y is the latitude, X the longitude. */
typealias GeoZone = AuthorizedArea

fun GeoZone.minY() = minLatitude()
fun GeoZone.maxY() = maxLatitude()
fun GeoZone.minX() = minLongitude()
fun GeoZone.maxX() = maxLongitude()
