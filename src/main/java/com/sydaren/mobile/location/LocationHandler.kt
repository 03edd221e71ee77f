/*
 * Follows the device location for registered listeners. The first addListener starts network and
 * GPS updates on the main looper if a location permission is held. Each fix replaces lastLocation
 * and goes to every listener through publish, and removing the last listener stops the updates.
 * currentInfo works out the status from the permission and provider state, and fills in a missing
 * fix from the providers' last known locations.
 */
package com.sydaren.mobile.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.sydaren.mobile.impl.LocationInfo
import com.sydaren.mobile.impl.LocationListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Follows the device location for the geofence and risk checks: while listeners are registered it
 * asks the system for network and GPS updates (when permitted) and tells each listener the state
 * and the last fix.
 */
open class LocationHandler(context: Context) {
    private val context = context.applicationContext
    /**
     * May be null, and every use goes through a safe call, so without the service there are no
     * providers and the status reads as disabled.
     */
    private val manager = this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val listeners = CopyOnWriteArraySet<LocationListener>()
    private var lastLocation: Location? = null
    /**
     * One instance serves both providers, so a single removeUpdates unregisters all of them.
     */
    private val systemListener = android.location.LocationListener { location ->
        lastLocation = location
        publish()
    }

    /**
     * Either fine or coarse permission is enough.
     */
    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Only providers the device has, network before GPS; the list is empty when the manager is
     * null.
     */
    private fun providers(): List<String> =
        listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .filter { manager?.allProviders?.contains(it) == true }

    /** The current state and the last known fix. */
    @SuppressLint("MissingPermission")
    fun currentInfo(): LocationInfo {
        val permitted = hasPermission()
        val enabled = providers().any { manager?.isProviderEnabled(it) == true }
        val status = when {
            // Permission is checked first, so a missing permission wins even when providers are
            // on.
            !permitted -> LocationStatus.PERMISSION_NOT_GRANTED
            !enabled -> LocationStatus.LOCATION_PROVIDER_DISABLED
            else -> LocationStatus.LOCATION_PROVIDER_ENABLED
        }
        if (permitted && lastLocation == null) {
            // Takes the newest fix by time across the providers, or stays null. This runs only
            // while no fix is held, so it never replaces a fix from the system callback.
            lastLocation = providers().mapNotNull { manager?.getLastKnownLocation(it) }.maxByOrNull { it.time }
        }
        // Without permission no location is returned, even when one is cached.
        return LocationInfo(status, permitted, if (permitted) lastLocation else null)
    }

    /** The last known fix, or null without permission or fix. */
    fun currentLocation(): Location? = currentInfo().location

    @SuppressLint("MissingPermission")
    fun addListener(listener: LocationListener) {
        // Read before adding, to know whether updates have to be started; the set ignores a
        // duplicate listener.
        val first = listeners.isEmpty()
        listeners.add(listener)
        if (first && hasPermission()) {
            // Asks for a fix at most once a minute, with no minimum distance.
            providers().forEach { manager?.requestLocationUpdates(it, UPDATE_MILLIS, 0f, systemListener, Looper.getMainLooper()) }
        }
        // The new listener gets the current state at once, even when no updates were started.
        listener.onStateChanged(currentInfo())
    }

    fun removeListener(listener: LocationListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) manager?.removeUpdates(systemListener)
    }

    private fun publish() {
        val info = currentInfo()
        // Every listener gets the same snapshot, and the copy-on-write set lets a listener remove
        // itself during the loop.
        listeners.forEach { it.onStateChanged(info) }
    }

    private companion object {
        const val UPDATE_MILLIS = 60_000L
    }
}
