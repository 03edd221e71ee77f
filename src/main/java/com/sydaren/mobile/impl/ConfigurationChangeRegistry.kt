/*
 * Declares how callers register and unregister listeners for configuration changes.
 */
package com.sydaren.mobile.impl

interface ConfigurationChangeRegistry {
    fun addOnConfigurationChangedListener(listener: ConfigurationListener)
    fun removeOnConfigurationChangedListener(listener: ConfigurationListener)
}
