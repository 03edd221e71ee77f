package com.sydaren.mobile.impl

/**
 * Builds the app's configuration. No protected security configuration ships with this build, so
 * every setting of it keeps its default: system trust anchors, no pinning, no revocation check.
 */
object ConfigHolder {
    fun createConfig(): AppConfig = AppConfig(
        SecurityConfig(null, null, null, null, null, null, null, null, null, null, null, null)
    )
}
