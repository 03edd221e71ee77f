package com.sydaren.mobile.impl

import android.content.Context
import android.os.Build
import android.provider.Settings

/** Computes the fingerprint of this device for a salt of at least 64 characters. */
interface DeviceFingerprints {
    fun fingerprint(salt: String): String

    /**
     * HARDWARE: an HMAC of the salt under a key kept in the Android key store. DEVICE_DATA: a hash
     * of the device's build data, its id and the salt.
     */
    enum class Mode { HARDWARE, DEVICE_DATA }

    companion object {
        fun create(context: Context, mode: Mode): DeviceFingerprints = when (mode) {
            Mode.HARDWARE -> DeviceBindingHmacSigner(context, fallbackEnabled = true)
            Mode.DEVICE_DATA -> DeviceHashProvider(context)
        }
    }
}

/** The build properties that describe this device model. */
class DeviceDataProvider(private val context: Context) {
    fun collectData(): String =
        listOf(Build.MANUFACTURER, Build.MODEL, Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.PRODUCT)
            .joinToString("|")
}

/** The names the device id computation reads. */
class BindingConstants {
    companion object {
        /** The secure setting that holds the Android id. */
        fun settingName(): String = Settings.Secure.ANDROID_ID

        /** Appended to the hashed device values; this build adds nothing. */
        fun hashSuffix(): String = FingerprintSuffix.value()
    }
}

object FingerprintSuffix {
    fun value(): String = ""
}
