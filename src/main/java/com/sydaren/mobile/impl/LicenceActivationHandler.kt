package com.sydaren.mobile.impl

/** The Digipass licence activation: the device code for the licence, then the activation with the PIN. */
interface LicenceActivationHandler {
    suspend fun generateLicenceDeviceCode(payload: String): Result<String>

    suspend fun validateLicence(payload: String, pincode: ByteArray): Result<String>
}
