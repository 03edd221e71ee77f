package com.sydaren.mobile.impl

import com.sydaren.mobile.error.exceptions.ResponseGenerationException
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.transaction.model.Transaction
import com.sydaren.mobile.vasco.location.LocationAuthorizer
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.persistAfterBlock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Orchestrates the transaction signing flow: [getTransaction] returns
 * the pending transaction and [requestSignature] produces the
 * signature once the user has confirmed.
 *
 * The key material loaded from secure storage is cached here and the
 * key data returned with a response is persisted here; parsing,
 * decryption, scoring and response generation are done by
 * collaborators that this class composes together.
 *
 * Concurrency: each public method delegates to [backgroundDispatcher]
 * so the host can call it from any coroutine context.
 */
@Keep
internal class TransactionSigner(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val secureStorage: SecureStorage,
    private val deviceBinding: DeviceBinding,
    private val scoreGenerator: ScoreGenerator,
    private val locationAuthorizer: LocationAuthorizer,
    private val locationHandler: LocationHandler,
    private val rootDetectorManager: RootDetector,
    private val responseGeneration: ResponseGeneration,
    private val userPrefs: UserPrefs,
) : ListenerContract {
    companion object {
        /** SSID passed to the response generation. */
        private const val SSID = 0
    }

    // Key material read from secure storage at the start of each
    // operation; the signing key is replaced when a response returns
    // new key data.
    private var storedKeyMaterial: ByteArray? = null
    private var signingKey: ByteArray? = null

    /**
     * Decrypts the request with the stored keys and the device handle, then parses it. Exceptions
     * come back as a failed Result instead of being thrown.
     */
    override suspend fun getTransaction(request: String): Result<Transaction> =
        withContext(backgroundDispatcher) {
            try {
                // Keys are reloaded on every call so key data saved by an earlier signature is
                // used.
                loadStoredKeys()

                val plaintext =
                    SecureChannelUtils.decryptResponse(
                        request,
                        storedKeyMaterial,
                        signingKey,
                        deviceBinding.fingerprint,
                    )

                val notice = TransactionMapper.parseTransaction(plaintext)

                Result.success(notice)
            } catch (e: Exception) {
                Result.failure(SDKLocalizedException.wrap(e))
            }
        }

    /**
     * Returns the signature on success. Every exception, including a failed generation, is
     * returned as a failed Result.
     */
    override suspend fun requestSignature(
        request: String,
        pin: ByteArray,
        confirmedTransaction: Boolean,
    ): Result<String> =
        withContext(backgroundDispatcher) {
            try {
                // Reloaded here too, so the keys match what secure storage holds now.
                loadStoredKeys()

                // A null from parseMessage throws here, and the catch below turns it into a failed
                // Result like any other exception.
                val parsedMessage = SecureChannelUtils.parseMessage(request)!!

                val response = generateResponse(parsedMessage, pin, confirmedTransaction)

                val rs = response.signature

                // Without a signature nothing is persisted or committed, and the failure carries
                // the generator's return code.
                if (rs == null) {
                    return@withContext Result.failure(
                        ResponseGenerationException(response.returnCode),
                    )
                }

                // Persist the key data returned with the response so the
                // next signing round uses it.
                saveSigningKey(response.data)

                // Preferences are committed only after a signature was produced and its key data
                // saved.
                userPrefs.commit()

                Result.success(rs)
            } catch (
                @Suppress("TooGenericExceptionCaught")
                e: Exception,
            ) {
                Logger.e(e, StringTable.StringLookup.lookup(46954))
                Result.failure(SDKLocalizedException.wrap(e))
            }
        }

    /**
     * Computes the score on the background dispatcher and generates
     * the response message for the parsed request.
     *
     * @param parsedMessage        The parsed request
     * @param pin                  The received PIN
     * @param confirmedTransaction Whether the user confirmed the transaction
     */
    private suspend fun generateResponse(
        parsedMessage: ParsedMessage,
        pin: ByteArray,
        confirmedTransaction: Boolean,
    ): ResponseMessage =
        withContext(backgroundDispatcher) {
            /*
          Check the user's location is inside the list of authorized zones.
             */
            val inAuthorizedZone = locationAuthorizer.isInAnyArea(locationHandler.currentLocation())

            /*
          Check the device is rooted or not.
             */
            val isRooted = rootDetectorManager.isRooted()

            // The score is narrowed to a byte before it is passed to response generation.
            val score =
                scoreGenerator
                    .computeScore(
                        inAuthorizedZone,
                        isRooted,
                        confirmedTransaction,
                    ).toByte()

            /*
          Generate a response message.
             */
            responseGeneration
                .generate(
                    storedKeyMaterial,
                    signingKey,
                    parsedMessage,
                    pin,
                    SSID,
                    deviceBinding.fingerprint,
                    score.toByte(),
                )
        }

    private fun loadStoredKeys() {
        storedKeyMaterial = secureStorage.getBytes(StringTable.StringLookup.lookup(38098))
        signingKey = secureStorage.getBytes(StringTable.StringLookup.lookup(38099))
    }

    private suspend fun saveSigningKey(keyData: ByteArray) {
        // The cache is updated before persisting, but each operation reloads both keys from
        // storage first, so a failed persist does not leave the new key in use.
        signingKey = keyData

        secureStorage.persistAfterBlock { it.putBytes(StringTable.StringLookup.lookup(38099), keyData) }
    }
}
