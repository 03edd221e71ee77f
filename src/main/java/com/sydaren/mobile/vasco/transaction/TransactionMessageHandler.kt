/*
 * Implements MessageApi by opening and answering secure-channel transaction messages on a
 * background dispatcher. Each of the three public methods first reloads the static and dynamic
 * vectors from secure storage into two shared fields. It then passes them, with the device
 * fingerprint, to SecureChannelUtils or ResponseGeneration. Signing computes a client score from
 * location, root status and biometry, then generates the response. On success it replaces the
 * dynamic vectors in memory and in storage, then commits user prefs. The two suspend MessageApi
 * methods catch exceptions and return them as Result.failure wrapped by SDKLocalizedException.
 */
package com.sydaren.mobile.vasco.transaction

import com.sydaren.mobile.error.exceptions.ResponseGenerationException
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.DeviceBinding
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MessageApi
import com.sydaren.mobile.impl.ParsedMessage
import com.sydaren.mobile.impl.ResponseMessage
import com.sydaren.mobile.impl.ResponseGeneration
import com.sydaren.mobile.impl.RootDetector
import com.sydaren.mobile.impl.SecureChannelUtils
import com.sydaren.mobile.impl.TransactionDecoder
import com.sydaren.mobile.impl.UserPrefs
import javax.inject.Inject
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.vasco.clientScore.ClientScoreGenerator
import com.sydaren.mobile.vasco.location.LocationAuthorizer
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.storage.SecureStorage

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import strings.StringTable

class TransactionMessageHandler @Inject constructor(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val secureStorage: SecureStorage,
    private val deviceBinding: DeviceBinding,
    private val scoreGenerator: ClientScoreGenerator,
    private val locationAuthorizer: LocationAuthorizer,
    private val locationHandler: LocationHandler,
    private val rootDetectorManager: RootDetector,
    private val responseGeneration: ResponseGeneration,
    private val userPrefs: UserPrefs,
): MessageApi {

  /**
   * Both fields are overwritten by loadVectors at the start of every public call, so they hold
   * what storage had at that moment; dynamicVectors is also replaced after a successful signature.
   */
  private var staticVectors: ByteArray? = null
  private var dynamicVectors: ByteArray? = null

  override suspend fun decodeTransaction(payload: String): Result<Transaction> =
      withContext(backgroundDispatcher) {
        try {
          // Reloading here picks up dynamic vectors written by an earlier signTransaction call.
          loadVectors()
          val transaction = SecureChannelUtils.decryptResponse(
            payload,
            staticVectors,
            dynamicVectors,
            deviceBinding.fingerprint
          ).let(TransactionDecoder::decode)
          Result.success(transaction)
        } catch (e: Exception) {
          Result.failure(SDKLocalizedException.wrap(e))
        }
      }


  override suspend fun signTransaction(
    payload: String,
    pin: ByteArray,
    isUsingBiometry: Boolean
  ): Result<String> = withContext(backgroundDispatcher) {
    try {
      loadVectors()
      val transactionSecuredMessage = SecureChannelUtils.parseMessage(payload)
      val responseResult = createResponse(transactionSecuredMessage, pin, isUsingBiometry)
      // A missing signature means the response generation failed with a return code
      val signature = responseResult.signature
        ?: return@withContext Result.failure(ResponseGenerationException(responseResult.returnCode))
      // The new dynamic vectors are stored only after a signature exists, so a failed generation
      // leaves the previous ones in place.
      storeDynamicVectors(responseResult.data)
      userPrefs.commit()
      Result.success(signature)
    } catch (e: Exception) {
      Logger.error(e, StringTable.lookup(4455))
      Result.failure(SDKLocalizedException.wrap(e))
    }
  }

  /** Opens a secure channel message addressed to this device with the stored vectors. */
  fun decryptMessage(payload: String): String {
    loadVectors()
    // Unlike decodeTransaction, any exception propagates to the caller, and the decrypted string
    // is returned without being decoded.
    return SecureChannelUtils.decryptResponse(payload, staticVectors, dynamicVectors, deviceBinding.fingerprint)
  }

  private suspend fun createResponse(
    transactionSecuredMessage: ParsedMessage,
    pin: ByteArray,
    isUsingBiometry: Boolean
  ): ResponseMessage = withContext(backgroundDispatcher) {
    // The client score is computed before the response itself is generated
    val clientScore = scoreGenerator.generate(
      locationAuthorizer.isInAnyArea(locationHandler.currentLocation()),
      rootDetectorManager.isRooted(),
      isUsingBiometry
    )
    // The client score is narrowed with toByte, which keeps only the low 8 bits, so a score of 300
    // would be passed as 44.
    responseGeneration.generate(
      staticVectors,
      dynamicVectors,
      transactionSecuredMessage,
      pin,
      0,
      deviceBinding.fingerprint,
      clientScore.toByte()
    )
  }


  /**
   * Both keys are read again on every call; nothing is kept from one call to the next except
   * through these fields.
   */
  private fun loadVectors() {
    staticVectors = secureStorage.getBytes(StringTable.lookup(38098))
    dynamicVectors = secureStorage.getBytes(StringTable.lookup(38099))
  }

  // Keeps the new dynamic vectors in memory and persists them on the storage's dispatcher
  private suspend fun storeDynamicVectors(it: ByteArray) {
    dynamicVectors = it
    with(secureStorage) {
      // The in-memory update above happens before this switch, so later calls on this instance see
      // the new vectors even while persisting runs on the storage's own dispatcher.
      withContext(dispatcher()) {
        putBytes(StringTable.lookup(38099), it)
        persist()
      }
    }
  }
}
