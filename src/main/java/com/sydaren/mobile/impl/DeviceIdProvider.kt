/*
 * Builds a device identifier and a salted fingerprint from it. fingerprint checks the salt and
 * calls computeDeviceId. That method reads a secure setting and uses either the hardware serial or
 * an id held in shared preferences. The id is then hashed with the salt and a fixed suffix and
 * hex-encoded. A missing phone-state permission, a bad salt or a failed hash all surface as a
 * DeviceBindingSDKException with a negative code.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID

class DeviceIdProvider constructor (val context: Context) : DeviceFingerprints {

    private fun readSecureSetting(): String {
        return Settings.Secure.getString(context.contentResolver, BindingConstants.Companion.settingName())
    }

    @Throws(DeviceBindingSDKException::class)
    fun computeDeviceId(): String {
        val deviceId = readSecureSetting()

        // The store gets the secure-setting value along with the shared preferences opened under
        // its alias.
        val store = DeviceIdStore(
            context.getSharedPreferences(DeviceIdStore.alias, Context.MODE_PRIVATE)!!,
            deviceId
        )

        // From API 29 up, the serial is never read and the stored or new UUID is always used.
        val serial: String =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                store.getOrCreateId()
            } else {
                // A null serial, or the literal "unknown", falls back to the stored id.
                getSerialNumber(context)?.takeIf {
                    it != "unknown"
                } ?: store.getOrCreateId()
            }

        val res = serial
        // getOrCreateId does not save a new UUID itself. This call gets the value before
        // uppercasing.
        store.writeSecondary(res)
        // Uppercasing with Locale.US keeps the hex letters of a UUID independent of the device
        // locale.
        return res.uppercase(Locale.US)
    }

    /**
     * Get the device serial number, checking the required permission when it cannot be read
     * @return the serial number
     */
    @Throws(DeviceBindingSDKException::class)
    fun getSerialNumber(context: Context): String? {
        // Check that the current Android OS supports this feature
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Build.getSerial()
            } else {
                // Deprecated version
                @Suppress("DEPRECATION")
                Build.SERIAL
            }
        } catch (e: SecurityException) {
            // Check that the right permission has been granted
            checkPhoneStatePermission(context)
            // This is reached only when the permission is granted yet reading still failed, so the
            // caller falls back to the stored id.
            null
        }
    }

    @Throws(DeviceBindingSDKException::class)
    fun DeviceIdStore.getOrCreateId(): String {
        // When nothing is stored, each call gives a different random UUID until a value is written
        // back.
        return readSecondary() ?: UUID.randomUUID().toString()
    }

    /**
     * Checks that the right permission required to collect device information has been granted
     */
    @Throws(DeviceBindingSDKException::class)
    fun checkPhoneStatePermission(context: Context) {
        // 0 is PERMISSION_GRANTED. Any other result raises -4402.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
            throw DeviceBindingSDKException(-4402)
        }
    }

    override fun fingerprint(salt: String): String {
        return try {
            // The empty check comes first, so an empty salt reports -4403 and not -4404.
            if (salt.isEmpty()) {
                throw DeviceBindingSDKException(-4403)
            }
            if (salt.length < 64) {
                throw DeviceBindingSDKException(-4404)
            }
            val resultBuilder = StringBuilder()
            val deviceId = computeDeviceId()
            resultBuilder.append(deviceId)
            resultBuilder.append(salt)
            resultBuilder.append(BindingConstants.Companion.hashSuffix())
            // Hashes the UTF-8 bytes of device id + salt + suffix with algorithm selector 3.
            val response = UtilitiesSDK.hash(
                3.toByte(),
                resultBuilder.toString().toByteArray(Charset.forName("UTF-8"))
            )
            // Check the call of the method came back with success to proceed
            if (response.returnCode != 0) {
                throw DeviceBindingSDKException(-4400)
            }
            HexCodec.encode(response.outputData)
        } catch (e: DeviceBindingSDKException) {
            // Rethrown unchanged so that codes -4402, -4403, -4404 and -4400 are not rewrapped by
            // the generic handler below.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes -4400, with the cause attached.
            throw DeviceBindingSDKException(-4400, e)
        }
    }

}
