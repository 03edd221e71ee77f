/*
 * Contract giving route data, plus a bounds rectangle and distance per destination.
 */
package com.sydaren.mobile.impl

interface RoutePlanner {
    fun data(): RouteData

    fun routeTo(destinationCoordinates: ElementCoordinates): BoundsRect

    fun distanceTo(destinationCoordinates: ElementCoordinates): Long
}
