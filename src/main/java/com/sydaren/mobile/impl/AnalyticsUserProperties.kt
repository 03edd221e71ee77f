package com.sydaren.mobile.impl

/** Sets one user property through the given tracker. */
object AnalyticsUserProperties {
    @JvmStatic
    fun set(tracker: EventTracker, property: Preference) = tracker.setUserProperty(property)
}

/** The user properties the activation steps set. */
object AnalyticsUserProperty {
    /** Whether the user has defined a PIN of their own. */
    @JvmStatic
    fun of(customized: Boolean) = PreferenceFactory.pincodeDefined(customized)
}
