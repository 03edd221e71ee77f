/*
 * Creates a symmetric key through a JCA KeyGenerator, using an algorithm and provider name taken
 * from a string table and a key spec builder from one of two factories. Every failure is rethrown
 * as a DeviceBindingSDKException: StrongBox unavailability gets code -4416, and everything else
 * gets -4409.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.os.Build
import android.security.keystore.StrongBoxUnavailableException
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object KeystoreKeyGenerator {

    @Throws(DeviceBindingSDKException::class)
    fun createSecretKey(
        alias: String,
        context: Context,
        invalidatedByBiometric: Boolean,
        hasStrongBoxIfAvailable: Boolean,
        useKeySpecFactory2: Boolean
    ): SecretKey {
        try {
            val keyGenerator =
                KeyGenerator.getInstance(StringTable.StringLookup.get(30779), StringTable.StringLookup.get(30780))
            // Only KeyGenSpecFactory2 receives invalidatedByBiometric, so that flag has no effect
            // when hasStrongBoxIfAvailable is false.
            val builder = if (hasStrongBoxIfAvailable) {
                KeyGenSpecFactory2(context, alias, invalidatedByBiometric, useKeySpecFactory2).createKeySpecBuilder()
            } else {
                KeyGenSpecFactory(context, alias, useKeySpecFactory2).createBuilder()
            }
            keyGenerator.init(builder.build())
            return keyGenerator.generateKey()
        } catch (ex: NoSuchAlgorithmException) {
            throw DeviceBindingSDKException(
                -4409, ex
            )
        } catch (ex: InvalidAlgorithmParameterException) {
            throw DeviceBindingSDKException(
                -4409, ex
            )
        } catch (ex: NoSuchProviderException) {
            throw DeviceBindingSDKException(
                -4409, ex
            )
        } catch (ex: StrongBoxUnavailableException) {
            // Below API 28 only the message of the exception is passed on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                throw DeviceBindingSDKException(
                    -4416, ex
                )
            }
            throw DeviceBindingSDKException(
                -4416, Exception(ex.message)
            )
        } catch (ex: Exception) {
            throw DeviceBindingSDKException(
                -4409, ex
            )
        }
    }

}
