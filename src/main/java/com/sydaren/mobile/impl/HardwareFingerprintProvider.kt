/*
 * Supplies a device fingerprint from the fingerprint SDK using a salt from app security config;
 * SDK failures are logged and give an empty string.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException

@Injectable
@DeviceBound
class HardwareFingerprintProvider(
    private val context: Context,
    private val config: AppConfig,
    private val mode: DeviceFingerprints.Mode = DeviceFingerprints.Mode.HARDWARE,
) : DeviceBinding {

    /**
     * Recomputed on every read.
     */
    override val fingerprint: String
        get() = try {
            val salt = config.securityConfig?.salts?.value().orEmpty()
            DeviceFingerprints
                .create(context, mode)
                .fingerprint(salt.padStart(64, '7'))
        } catch (error: DeviceBindingSDKException) {
            Logger.instance.error(error, "DeviceBindingSDK.getFingerprint $mode failed")
            ""
        }
}
