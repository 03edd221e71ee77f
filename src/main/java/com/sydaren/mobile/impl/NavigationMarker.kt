package com.sydaren.mobile.impl

/** Marker supertype of the navigation events; it declares no members. */
interface NavigationMarker
