/*
 * Signs server payloads and registers the device, running each call on the injected background
 * dispatcher and returning outcomes as a Result instead of throwing. Registration parses the
 * message, builds a signed request with the fresh device binding, and stores the fingerprint and
 * both vectors. Signing first checks the PIN against the stored vectors. It then generates a
 * response using a score built from location, root and biometric checks, and finally saves the PIN
 * and the new vectors. Both flows share secureStorage, so signing reads vectors that registration
 * or an earlier signing wrote.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.error.exceptions.ResponseGenerationException
import com.sydaren.mobile.location.LocationHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@KeepClass
class AuthManager(
    private val config: SdkConfig,
    private val freshNewFingerprint: DeviceBinding,
    private val digipassVectorFingerprint: DeviceBinding,
    private val secureStorage: SecureStorage,
    private val locationAuthorizer: GeofenceMatcher,
    private val locationHandler: LocationHandler,
    private val scoreGenerator: ScoreGenerator,
    private val rootDetectorManager: RootDetector,
    private val biometricsHandler: BiometricHandler.BiometricCallbackHandler,
    private val responseGeneration: ResponseGeneration,
    private val backgroundDispatcher: CoroutineDispatcher
) : AuthService {

    override suspend fun signPayload(
        payload: String,
        pincode: ByteArray
    ): Result<String> {

        return withContext(backgroundDispatcher) {
            try {
                // The !! turns a null parse into a NullPointerException, which the catch below
                // returns as a failure.
                val parseMessage: ParsedMessage = SecureChannelUtils.parseMessage(payload)!!

                val verification = verify(parseMessage, pincode)

                // Any nonzero code from verification ends the call here, and the exception carries
                // that code.
                if (verification.getReturnCode() != 0)
                    return@withContext Result.failure(
                        ResponseGenerationException(
                            verification.getReturnCode()
                        )
                    )

                val staticVector = verification.getStaticVector()
                val dynamicVector = verification.getDynamicVector()

                val fingerprint = digipassVectorFingerprint.fingerprint

                val score: Byte = evaluateScore()

                val algoParams = 0

                // No response could be generated
                val response = responseGeneration.generate(
                    staticVector,
                    dynamicVector,
                    parseMessage,
                    pincode,
                    algoParams,
                    fingerprint,
                    score
                ) ?: return@withContext Result.failure(ResponseGenerationException(-4023))

                // Storage is written only after a response exists; the dynamic vector saved here
                // is the response data, replacing the one verify stored.
                secureStorage.savePin(pincode)
                secureStorage.setStaticVector(verification.getStaticVector())
                secureStorage.setDynamicVector(response.data)
                secureStorage.setActivationState(StringTable.StringLookup.get(41133))

                // These buffers are cleared only on this success path.
                response.overwrite(ByteArray(0))
                verification.overwrite(ByteArray(0))

                return@withContext Result.success(response.signature)
            } catch (e: Exception) {
                return@withContext Result.failure(e)
            }
        }
    }

    override suspend fun register(message: String): Result<String> {
        return withContext(backgroundDispatcher) {
            try {
                val fingerprint = freshNewFingerprint.fingerprint
                val parsedMsg = SecureChannelUtils.parseMessage(message)
                val creation: RegistrationResult = DigipassHelper.createSignedRequest(
                    parsedMsg,
                    activationParameters(config),
                    fingerprint,
                    0.toByte(),
                    0L
                )
                if (creation.getReturnCode() != 0) {
                    return@withContext Result.failure(ResponseGenerationException(creation.getReturnCode()))
                }
                // The three writes are grouped in one storage transaction.
                secureStorage.transaction {
                    setFingerprint(fingerprint)
                    val staticVector = creation.getStaticVector()
                    setStaticVector(staticVector)
                    val dynamicVector = creation.getDynamicVector()
                    setDynamicVector(dynamicVector)
                }
                Result.success(creation.getResponse())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    private fun verify(payload: ParsedMessage, pincode: ByteArray): PinResult {

        // Verification reads the vectors currently in storage and passes the PIN length
        // explicitly.
        val verification = DigipassHelper.createVerification(
            secureStorage.getStaticVector(),
            secureStorage.getDynamicVector(),
            payload,
            pincode,
            pincode.size,
            digipassVectorFingerprint.fingerprint
        )

        // Updated vectors are stored only on success; the result is returned either way, so the
        // caller must check the code.
        if (verification.getReturnCode() == 0) {
            val staticVector = verification.getStaticVector()
            secureStorage.setStaticVector(staticVector)
            val dynamicVector = verification.getDynamicVector()
            secureStorage.setDynamicVector(dynamicVector)
        }

        return verification
    }

    /**
     * Gathers zone membership for the current location, root status and whether biometrics are
     * enabled, and lets scoreGenerator combine them into one byte.
     */
    suspend fun evaluateScore(): Byte {

        val perimetry = locationAuthorizer.isInAnyZone(locationHandler.currentLocation())

        val root = rootDetectorManager.isRooted()

        val bio = biometricsHandler.getStatus().isEnabled()

        return scoreGenerator.computeScore(
            perimetry,
            root,
            bio
        )
    }
}
