package com.sydaren.mobile.impl

/**
 * Only locationStatus may be null; the other three fields are always set.
 */
@Keep
internal data class SecurityViewUIState(
    val biometricStatus: BiometricStatus,
    val pincodeReminderOn: Boolean,
    val backupIsEnabled: Boolean,
    val locationStatus: LocationProviderStatus?
)
