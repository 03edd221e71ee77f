/*
 * Produces a device-bound fingerprint: an HMAC-SHA256 of the salt, keyed by a DeviceKeyProvider
 * key whose alias is derived from the salt and a label, then hex-encoded. Every failure is
 * surfaced as a DeviceBindingSDKException carrying a numeric code.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException
import java.security.InvalidKeyException
import javax.crypto.Mac

class DeviceBindingHmacSigner(
    private val context: Context,
    private val fallbackEnabled: Boolean
) : DeviceFingerprints {

    // Unmasks the label used to derive the key alias
    private fun keyLabel(): String {
        val bytes = ByteArray(25)
        val masked = IntArray(25) // key label placeholder
        for (i in 0 until 25) {
            bytes[i] = (masked[i] xor i).toByte()
        }
        return String(bytes, Charsets.UTF_8)
    }

    @Throws(DeviceBindingSDKException::class)
    override fun fingerprint(salt: String): String {
        return try {
            if (salt.isEmpty()) throw DeviceBindingSDKException(-4403)
            // The empty check runs first, so "" yields -4403, while a 10-character salt yields
            // -4404.
            if (salt.length < 64) throw DeviceBindingSDKException(-4404)
            val alias = DeviceKeyProvider.hashWithPrefix(salt, keyLabel())
            // fallbackEnabled decides whether the key is invalidated when a new biometric is
            // enrolled.
            val keySpec = DeviceKeyProvider.getOrCreateKey(context, alias, false, invalidateByBiometricEnrolment = fallbackEnabled)
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(keySpec)

            val data: ByteArray = salt.toByteArray(Charsets.UTF_8)

            HexCodec.encode(mac.doFinal(data))
        } catch (e: DeviceBindingSDKException) {
            // Rethrown as is, so codes raised above are not rewrapped as -4400 by the general
            // catch below.
            throw e
        } catch (e:InvalidKeyException) {
            throw DeviceBindingSDKException(-4417, e)
        } catch (e:SecurityException) {
            // Maps to -4402 without keeping the original exception as the cause.
            throw DeviceBindingSDKException(-4402)
        } catch (e: Exception) {
            throw DeviceBindingSDKException(-4400, e)
        }
    }
}
