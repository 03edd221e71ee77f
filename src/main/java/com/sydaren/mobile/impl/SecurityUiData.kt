package com.sydaren.mobile.impl

/**
 * What the security screen shows: the biometrics, whether the PIN is asked, whether a backup
 * exists, and the location state. Only locationStatus may be null; the other three fields are
 * always set.
 */
@Keep
internal data class SecurityUiData(
    val biometricStatus: BiometricStatus,
    val pincodeStatus: Boolean,
    val backupStatus: Boolean,
    val locationStatus: LocationProviderStatus?
)
