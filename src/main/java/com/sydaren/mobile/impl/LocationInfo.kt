package com.sydaren.mobile.impl

import android.location.Location
import com.sydaren.mobile.location.LocationStatus

/**
 * The device location as the app sees it: whether it may and can be read ([status]), whether the
 * permission was asked for already ([permission]), and the last known fix.
 */
data class LocationInfo(
    val status: LocationStatus,
    val permission: Boolean,
    val location: Location?
)

/** The location state, under the name some screens use. */
typealias LocationProviderStatus = LocationStatus
