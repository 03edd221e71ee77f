/*
 * Keeps two string values in SharedPreferences, encrypting each with a key derived from the
 * optional salt and storing the ciphertext as hex. Every read and write derives the key again
 * through UtilitiesSDK, then decrypts or encrypts with it. Any failure along the way surfaces as a
 * DeviceBindingSDKException with one fixed code for reads and another for writes. Writes happen
 * once only: a key that already holds a value is left unchanged.
 */
package com.sydaren.mobile.impl

import android.content.SharedPreferences
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK

class DeviceIdStore(
    private val prefs: SharedPreferences,
    private val salt: String?
) {
    companion object {
        /**
         * Computed once, when the companion object is first initialized.
         */
        val alias: String = deriveAlias()

        // Decodes the alias from offset character codes
        private fun deriveAlias(): String {
            val codes = intArrayOf(164, 195, 186, 168, 197, 182, 195, 180, 153, 186, 203, 190, 184, 186, 151, 190, 195, 185, 190, 195, 188)
            return String(codes.map { (it - 0x55).toByte() }.toByteArray())
        }
    }

    private val primaryKey = StringTable.StringLookup.decode(16052)
    private val secondaryKey = StringTable.StringLookup.decode(16053)

    // Salt and IV for key derivation and cipher; placeholder value
    private val cipherKey = ByteArray(16)

    private val keyLength = 32

    @Throws(DeviceBindingSDKException::class)
    private fun deriveKey(data: String?): ByteArray {
        // A null salt is treated as an empty string before UTF-8 encoding.
        val input = (data ?: "").toByteArray(kotlin.text.Charsets.UTF_8)
        val result = UtilitiesSDK.deriveKey(
            3.toByte(),
            input,
            cipherKey,
            1000,
            keyLength
        )
        // A nonzero return code becomes an exception carrying that same code.
        if (result.returnCode != 0) {
            throw DeviceBindingSDKException(result.returnCode)
        }
        return result.outputData
    }

    @Throws(DeviceBindingSDKException::class)
    private fun readEncrypted(key: String): String? {
        return try {
            // A missing entry returns null without deriving a key or decrypting.
            val value = prefs.getString(key, null) ?: return null
            val result = UtilitiesSDK.decrypt(
                3.toByte(),
                4.toByte(),
                deriveKey(salt),
                cipherKey,
                HexCodec.decode(value)
            )
            if (result.returnCode != 0) {
                throw DeviceBindingSDKException(result.returnCode)
            }
            result.outputData.toString(kotlin.text.Charsets.UTF_8)
        } catch (e: Exception) {
            // This also catches the DeviceBindingSDKException thrown above, so callers see code
            // -4407 and find the SDK's own code only in the cause.
            throw DeviceBindingSDKException(-4407, e)
        }
    }

    @Throws(DeviceBindingSDKException::class)
    private fun writeEncrypted(key: String, value: String?) {
        try {
            // Null values and keys that already hold a value are skipped silently, so a stored
            // value is never replaced.
            if (value == null) return
            if (prefs.getString(key, null) != null) return
            val result = UtilitiesSDK.encrypt(
                3.toByte(),
                4.toByte(),
                deriveKey(salt),
                cipherKey,
                value.toByteArray(kotlin.text.Charsets.UTF_8)
            )
            if (result.returnCode != 0) {
                throw DeviceBindingSDKException(result.returnCode)
            }
            // apply() writes the edit to disk asynchronously.
            prefs.edit().putString(key, HexCodec.encode(result.outputData)).apply()
        } catch (e: Exception) {
            throw DeviceBindingSDKException(-4408, e)
        }
    }

    @Throws(DeviceBindingSDKException::class)
    fun readPrimary(): String? = readEncrypted(primaryKey)

    @Throws(DeviceBindingSDKException::class)
    fun writePrimary(value: String?) = writeEncrypted(primaryKey, value)

    @Throws(DeviceBindingSDKException::class)
    fun readSecondary(): String? = readEncrypted(secondaryKey)

    @Throws(DeviceBindingSDKException::class)
    fun writeSecondary(value: String?) = writeEncrypted(secondaryKey, value)
}
