/*
 * Derives a device fingerprint by hashing, as one UTF-8 string, collected device data, a device
 * id, the caller's salt and a fixed suffix, and returns the digest hex-encoded.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK
import java.nio.charset.Charset

class DeviceHashProvider(private val context: Context) : DeviceFingerprints {

    override fun fingerprint(salt: String): String {

        val sb = StringBuilder()

        try {
            // The salt must be non-empty and at least 64 characters long, and each of these
            // failures has its own code.
            if (salt.length == 0) {
                throw DeviceBindingSDKException(-4403)
            }
            if (salt.length < 64) {
                throw DeviceBindingSDKException(-4404)
            }

            sb.append(DeviceDataProvider(context).collectData())
            sb.append(DeviceIdProvider(context).computeDeviceId())
            sb.append(salt)
            sb.append(FingerprintSuffix.value())

            val hashData = UtilitiesSDK.hash(
                3.toByte(),
                sb.toString().toByteArray(Charset.forName("UTF-8"))
            )
            return if (hashData.returnCode != 0) {
                throw DeviceBindingSDKException(-4400)
            } else HexCodec.encode(hashData.outputData)
        } catch (e: DeviceBindingSDKException) {
            throw e
        } catch (e: Exception) {
            throw DeviceBindingSDKException(
                -4400,
                e
            )
        }
    }
}
