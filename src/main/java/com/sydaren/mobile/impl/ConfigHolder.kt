package com.sydaren.mobile.impl

/**
 * Builds the app's configuration. No protected security configuration ships with this build, so
 * every setting of it keeps its default: system trust anchors, no pinning, no revocation check;
 * clear text only when the "basePath" setting points the app at a plain-HTTP server (a local one).
 */
object ConfigHolder {
    fun createConfig(): AppConfig = AppConfig(
        SecurityConfig(SecurityNetworkFactory.BASE_URL.startsWith("http:"), null, null, null, null, null, null, null, null, null, null, null)
    )
}
