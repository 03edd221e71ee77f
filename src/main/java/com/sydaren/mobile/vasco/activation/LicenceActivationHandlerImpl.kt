/*
 * Activates a licence in two calls that share state through secureStorage.
 * generateLicenceDeviceCode parses the payload and builds a signed request from the configured
 * static vector and the device fingerprint, then saves the returned static and dynamic vectors.
 * validateLicence parses a second payload and verifies the PIN against those saved vectors through
 * exchangeMessage. It then generates a response that carries an environment score from
 * checkEnvironment, and saves the PIN and updated vectors. Both calls run on backgroundDispatcher,
 * do storage writes on the storage's own dispatcher, and report any thrown exception or non-zero
 * return code as Result.failure rather than throwing.
 */
package com.sydaren.mobile.vasco.activation

import com.sydaren.mobile.biometric.Biometric.BiometricsHandler
import com.sydaren.mobile.error.exceptions.ResponseGenerationException
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.DeviceBinding
import com.sydaren.mobile.impl.DigipassHelper
import com.sydaren.mobile.impl.LicenceActivationHandler
import com.sydaren.mobile.impl.ResponseGeneration
import com.sydaren.mobile.impl.RootDetector
import com.sydaren.mobile.impl.ParsedMessage
import com.sydaren.mobile.impl.PinResult
import com.sydaren.mobile.impl.SecureChannelUtils
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.vasco.clientScore.ClientScoreGenerator
import com.sydaren.mobile.vasco.location.LocationAuthorizer
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userPinCode

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import l.B
import strings.StringTable

internal class LicenceActivationHandlerImpl(
    private val config: AppConfig,
    private val deviceBinding: DeviceBinding,
    private val secureStorage: SecureStorage,
    private val locationAuthorizer: LocationAuthorizer,
    private val locationHandler: LocationHandler,
    private val scoreGenerator: ClientScoreGenerator,
    private val rootDetectorManager: RootDetector,
    private val biometricsHandler: BiometricsHandler,
    private val responseGeneration: ResponseGeneration,
    private val backgroundDispatcher: CoroutineDispatcher,
) : LicenceActivationHandler {

    override suspend fun generateLicenceDeviceCode(payload: String): Result<String> =
        withContext(backgroundDispatcher) {
            try {
                val msg = SecureChannelUtils.parseMessage(payload)
                // The static vector comes through safe calls, so a missing securityConfig or
                // staticVector passes null to createSignedRequest.
                val res = DigipassHelper.createSignedRequest(msg, config.securityConfig?.staticVector?.getValue(), deviceBinding.fingerprint, 0, 0)
                if (res.returnCode == 0) {
                    // Store the returned vectors and persist them on the storage dispatcher
                    val operation = suspend {
                        secureStorage.putBytes(B.a(38098), res.staticVector)
                        secureStorage.putBytes(B.a(38099), res.dynamicVector)
                        secureStorage.persist()
                    }

                    withContext(secureStorage.dispatcher()) {
                        operation()
                    }
                    // Storage is only written and persisted when returnCode is 0; any other code
                    // skips storage and fails with that code.
                    Result.success(res.response)
                } else {
                    Result.failure(ResponseGenerationException(res.returnCode))
                }
            } catch (tr: Exception) {
                Result.failure(tr)
            }
        }

    override suspend fun validateLicence(payload: String, pincode: ByteArray): Result<String> {
        return withContext(backgroundDispatcher) {
            try {
                val bmsg = SecureChannelUtils.parseMessage(payload)
                // The vectors that exchangeMessage puts into storage are not persisted there; they
                // reach disk only through the persist call below, once a signature is present.
                val res = exchangeMessage(bmsg, pincode)
                if (res.returnCode == 0) {
                    val count = 0
                    // checkEnvironment suspends here, so the location lookup and score generation
                    // happen before the response is built.
                    val amsg = responseGeneration.generate(res.staticVector, res.dynamicVector, bmsg, pincode, count, deviceBinding.fingerprint, checkEnvironment())
                    if (amsg.signature != null) {
                        withContext(secureStorage.dispatcher()) {
                            secureStorage.userPinCode = pincode
                            secureStorage.putBytes(B.a(38098), res.staticVector)
                            // The dynamic slot gets amsg.data, replacing the dynamicVector that
                            // exchangeMessage put there a moment earlier.
                            secureStorage.putBytes(B.a(38099), amsg.data)
                            secureStorage.putString(StringTable.get(38922), StringTable.get(38924))
                            secureStorage.persist()
                        }
                        // Overwrite sensitive data once it has been stored
                        amsg.overwrite(ByteArray(0))
                        res.overwrite(ByteArray(0))
                        Result.success(amsg.signature)
                    } else {
                        // A zero return code with a null signature still fails, and in that case
                        // nothing is written to storage.
                        Result.failure(ResponseGenerationException(-4023))
                    }
                } else {
                    Result.failure(ResponseGenerationException(res.returnCode))
                }
            } catch (tr: Exception) {
                Result.failure(tr)
            }
        }
    }

    /**
     * Reads both vectors from the slots that generateLicenceDeviceCode filled. The PIN length is
     * passed as pin.size. On returnCode 0 the updated vectors replace the stored ones in memory
     * only, and the result is returned whatever its code.
     */
    private fun exchangeMessage(message: ParsedMessage, pin: ByteArray): PinResult {
        val primaryVector = secureStorage.getBytes(B.a(38098))
        val secondaryVector = secureStorage.getBytes(B.a(38099))
        val res = DigipassHelper.createVerification(primaryVector, secondaryVector, message, pin, pin.size, deviceBinding.fingerprint)
        if (res.returnCode == 0) {
            secureStorage.putBytes(B.a(38098), res.staticVector)
            secureStorage.putBytes(B.a(38099), res.dynamicVector)
        }
        return res
    }

    /**
     * Collects three device checks (current location inside any authorised area, rooted state,
     * biometrics enabled) and folds them into the single score byte that scoreGenerator returns.
     */
    suspend fun checkEnvironment(): Byte {
        val location = locationAuthorizer.isInAnyArea(locationHandler.currentLocation())
        val device = rootDetectorManager.isRooted()
        val biometric = biometricsHandler.getStatus().isEnabled()

        return scoreGenerator.generate(location, device, biometric)
    }
}
