package com.sydaren.mobile.impl

/**
 * Builds the app's configuration. No protected security configuration ships with this build, so
 * every setting of it keeps its default: system trust anchors, no pinning, no revocation check;
 * clear text only when the "basePath" setting points the app at a plain-HTTP server (a local one);
 * the Digipass static vector (hex) only from the "digipass.staticVector" setting.
 */
object ConfigHolder {
    fun createConfig(): AppConfig = AppConfig(
        SecurityConfig(SecurityNetworkFactory.BASE_URL.startsWith("http:"), null, null, null, null,
            System.getProperty("digipass.staticVector")?.let(::ValueElement), null, null, null, null, null, null)
    )
}
