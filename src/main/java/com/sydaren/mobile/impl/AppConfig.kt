package com.sydaren.mobile.impl

/**
 * The app's configuration, read from the protected security configuration: the TLS and pinning
 * settings, the fingerprint salts and the key that encrypts the backup file.
 */
open class AppConfig(val securityConfig: SecurityConfig?) {
    /** The common key that, salted with the user id, encrypts the backup file. */
    val pinRules: String
        get() = securityConfig?.commonBackupKey?.getValue().orEmpty()

    /** The black-listed PIN forms; the shipped configuration names none. */
    open val pinBlacklist: List<PinRule> get() = emptyList()
}
