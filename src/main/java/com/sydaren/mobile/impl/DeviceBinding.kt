package com.sydaren.mobile.impl

/**
 * The device fingerprint that binds the Digipass vectors and the secure storage to this device.
 */
interface DeviceBinding {
    val fingerprint: String
}
