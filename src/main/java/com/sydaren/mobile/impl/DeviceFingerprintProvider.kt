package com.sydaren.mobile.impl

import android.content.Context

/**
 * The device binding from the device's own data (build data and device id), salted as the
 * hardware binding is; the key store plays no part.
 */
class DeviceFingerprintProvider(context: Context, config: AppConfig) :
    DeviceBinding by HardwareFingerprintProvider(context, config, DeviceFingerprints.Mode.DEVICE_DATA)
