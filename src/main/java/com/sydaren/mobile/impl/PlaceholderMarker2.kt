package com.sydaren.mobile.impl

/**
 * Marker interface.
 */
interface PlaceholderMarker2
