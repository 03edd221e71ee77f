package com.sydaren.mobile.impl

import android.content.Context
import android.os.Build
import android.security.keystore.StrongBoxUnavailableException
import android.util.Base64

import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK

import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.SecretKey

internal object DeviceKeyProvider {

    /**
     * Hashes [data] via UtilitiesSDK (hashAlgorithm=3) and returns [prefix] followed by the
     * Base64 of the hash.
     *
     * @throws DeviceBindingSDKException if the hash operation fails.
     */
    fun hashWithPrefix(data: String, prefix: String): String {
        val bytes = UtilitiesSDK.hash(
            /* hashAlgorithm = */ 3.toByte(),
            data.toByteArray(charset(dch.aa.b(4692))),
        ).apply {
            // Any nonzero return code becomes error -4400 before the output is read.
            if (returnCode != 0) {
                throw DeviceBindingSDKException(-4400)
            }
        }.run { Base64.encode(this.outputData, Base64.DEFAULT) }
        // Base64.DEFAULT wraps long lines and adds a trailing newline, and both stay in the
        // returned string.
        return prefix + String(bytes)
    }

    /**
     * Retrieves the key from the Android Keystore. Only creates a new one if it doesn't exist.
     *
     * @param context The context.
     * @param keyAlias The alias of the key.
     * @return The retrieved or newly created SecretKey.
     * @throws DeviceBindingSDKException if the key retrieval or creation fails.
     */
    @Synchronized
    fun getOrCreateKey(
        context: Context,
        keyAlias: String,
        useStrongBox: Boolean,
        invalidateByBiometricEnrolment: Boolean = false,
        requireUserAuthentication: Boolean = true,
    ): SecretKey {
        // The method is synchronized, so two callers cannot both miss the alias and both create a
        // key.
        try {
            // The AndroidKeyStore must be loaded before getKey can be called on it.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // 1. Try to retrieve the key first
            val key = keyStore.getKey(keyAlias, null)

            // A missing alias gives null, and any non-SecretKey result also leads to creating a
            // new key.
            return if (key is SecretKey) {
                key
            } else {
                // 2. Create the key only if it doesn't exist
                KeystoreKeyGenerator.createSecretKey(
                    keyAlias,
                    context,
                    useStrongBox,
                    invalidateByBiometricEnrolment,
                    requireUserAuthentication,
                )
            }
        } catch (e: KeyStoreException) {
            throw DeviceBindingSDKException(-4409, e)
        } catch (e: IOException) {
            throw DeviceBindingSDKException(-4409, e)
        } catch (e: CertificateException) {
            throw DeviceBindingSDKException(-4409, e)
        } catch (e: NoSuchAlgorithmException) {
            throw DeviceBindingSDKException(-4409, e)
        } catch (e: UnrecoverableKeyException) {
            throw DeviceBindingSDKException(-4409, e)
        } catch (e: DeviceBindingSDKException) {
            // SDK failures from key creation are rewrapped as -4409 with the original kept as
            // cause.
            throw DeviceBindingSDKException(-4409, e)
        } catch (e: StrongBoxUnavailableException) {
            // Below API 28 only the message of the StrongBox failure is passed on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                throw DeviceBindingSDKException(-4416, e)
            } else {
                throw DeviceBindingSDKException(-4416, java.lang.Exception(e.message))
            }
        } catch (e: Exception) {
            // Every other failure also surfaces as -4409.
            throw DeviceBindingSDKException(-4409, e)
        }
    }
}
