/*
 * Produces a device identifier backed by a DeviceIdStore. The store uses private SharedPreferences
 * named DeviceIdStore.alias and takes the Android ID as its salt. Above API 28 the stored value is
 * returned directly. On older levels the telephony identifier is read, written to the store and
 * returned. If that read gives null, the stored value is returned instead. A SecurityException
 * during the telephony read becomes a DeviceBindingSDKException with code -4402 only when the
 * permission named by dch.aa.b(8379) is not granted; otherwise it becomes a null read.
 */
package com.sydaren.mobile.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException

/**
 * DeviceIdentifier
 * Implementation using the raw utils to get the information.
 */
internal class DeviceIdentifier {

    /**
     * This reads slot 0 only: the IMEI for GSM, the MEID for CDMA. Any other phone type yields
     * null, and deviceIdentifier then falls back to the stored value.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("MissingPermission")
    private fun phoneIdentifier(manager: TelephonyManager) = when (manager.phoneType) {
        TelephonyManager.PHONE_TYPE_GSM -> manager.getImei(0)
        TelephonyManager.PHONE_TYPE_CDMA -> manager.getMeid(0)
        else -> null
    }

    @Throws(DeviceBindingSDKException::class)
    private fun checkPermission(context: Context) {
        val permission = dch.aa.b(8379)
        val permissionCheck = ContextCompat.checkSelfPermission(context, permission)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            // This is reached only from the SecurityException handler. When the permission is
            // granted, the method returns normally and deviceId yields null.
            throw DeviceBindingSDKException(-4402)
    }

    fun androidId(context: Context): String? {
        // The result can be null and is passed unchanged as the store's salt. The setting name
        // comes from androidIdKey.
        return Settings.Secure.getString(context.contentResolver, androidIdKey())
    }

    @SuppressLint("MissingPermission")
    @Throws(DeviceBindingSDKException::class)
    private fun deviceId(context: Context): String? {
        return try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                phoneIdentifier(manager)
            } else {
                manager.getDeviceId(0)
            }
        } catch (e: SecurityException) {
            // When the permission check passes, the exception is swallowed and the caller falls
            // back to readPrimary.
            checkPermission(context)
            null
        }
    }

    /**
     * Returns the stored identifier for Api > 28; for older Apis reads the telephony
     * device id, stores it and returns it, falling back to the stored identifier.
     */
    @Throws(DeviceBindingSDKException::class)
    fun deviceIdentifier(context: Context): String? {
        val id = androidId(context)
        val deviceIdStore = DeviceIdStore(
            prefs = context.getSharedPreferences(
                DeviceIdStore.alias,
                Context.MODE_PRIVATE
            ), salt = id
        )
        // Above P (API 28), the telephony read is skipped entirely.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            deviceIdStore.readPrimary()
        } else {
            val deviceId = deviceId(context)
            if (deviceId == null) {
                //Read the primary even if the deviceId is null.
                deviceIdStore.readPrimary()
            } else {
                // Writing before returning means a later call on this device level that reads null
                // still gets this value from the store.
                deviceIdStore.writePrimary(deviceId)
                deviceId
            }
        }
    }

    companion object {
        fun androidIdKey(): String {
            // Rebuilt on every call. Each of the ten values is offset, nibble-swapped and offset
            // again into one byte, and the bytes are decoded as UTF-8.
            val bytes = ByteArray(10)
            val encoded = intArrayOf(110, 63, 159, 127, 79, 239, 159, 78, 239, 159)
            for (i in 0 until 10) {
                val shifted = encoded[i] - 158
                // swap the nibbles of the low byte, then remove the offset
                bytes[i] = ((((shifted and 0xff) shr 4 or (shifted shl 4)) and 0xff) - 172).toByte()
            }
            return String(bytes, Charsets.UTF_8)
        }
    }
}
