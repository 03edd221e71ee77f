package com.sydaren.mobile.impl

import android.content.res.Configuration

/**
 * Configuration snapshot
 *
 * This class is a container for a set of configuration data objects.
 */
@ApiLevelMarker
class ConfigurationSnapshot {
    /**
     * Android configuration
     */
    @JvmField
    var configuration: Configuration? = null

    /**
     * Session info
     */
    @JvmField
    var sessionInfo: SessionInfo? = null

    /**
     * Settings
     */
    @JvmField
    var settings: SessionSettings? = null

    /**
     * Configuration label
     */
    @JvmField
    var label: String? = null

    /**
     * Configuration options
     */
    @JvmField
    var options: SnapshotOptions? = null

    /**
     * Override default toString
     */
    override fun toString(): String {
        // The prefix is the Class object's string form. Fields follow in the order sessionInfo,
        // configuration, settings, label, options, which is not declaration order; a null field
        // prints as "null".
        return "${ConfigurationSnapshot::class.java}" +
            dch.aa.b(44923) +
            sessionInfo +
            dch.aa.b(44924) +
            configuration +
            dch.aa.b(44925) +
            settings +
            dch.aa.b(44926) +
            label +
            dch.aa.b(44927) +
            options

    }
}
