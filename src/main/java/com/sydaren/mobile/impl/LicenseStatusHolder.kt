package com.sydaren.mobile.impl

/** Biometric state of the device as the activation steps see it. */
class LicenseStatusHolder {
    /** Whether biometrics are switched on for the app, and whether the device offers them. */
    data class Status(val isEnabled: Boolean, val isAvailable: Boolean)

    fun interface StatusProvider {
        fun getStatus(): Status
    }
}
