package com.sydaren.mobile.location;

/**
 * Input to DialogMode.forStatus; only LOCATION_PROVIDER_ENABLED can yield no dialog.
 */
public enum LocationStatus {
    /**
     * The location permission is not granted.
     */
    PERMISSION_NOT_GRANTED,

    /**
     * The location providers are disabled.
     */
    LOCATION_PROVIDER_DISABLED,

    /**
     * The location providers are enabled.
     */
    LOCATION_PROVIDER_ENABLED,
}
