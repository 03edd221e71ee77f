/*
 * Drives the security-code step of online activation: the view binds to the observable fields, and
 * authenticate runs one coroutine on the main dispatcher. That coroutine fetches a server public
 * key, encrypts both security code entries with a key built from it, and requests activation data.
 * The returned replacement mode decides whether a new device is added first, an existing device is
 * reused, or the flow stops for a manual choice; after that the token is encrypted and activation
 * is requested. Outcomes go to three event streams, and loading is true while the coroutine runs.
 * Cancelling the shared job in i stops any pending request.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.securitycode

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.sydaren.mobile.errorHandler.OnlineError
import com.sydaren.mobile.impl.ActivationRequest
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.AddDeviceRequest
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.DeviceRepository
import com.sydaren.mobile.impl.PasswordForm
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.ReplacementState
import com.sydaren.mobile.impl.getDeviceToReplace
import com.sydaren.mobile.impl.getReplacementMode
import com.sydaren.mobile.impl.le0
import com.sydaren.mobile.impl.o3
import com.sydaren.mobile.impl.xd0
import com.sydaren.mobile.ui.onlineActivation.device.ReplacementMode

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

import strings.StringDecoder

class Model(
  private val activationRepository: ActivationService,
  private val encryptor: DeviceRepository,
  private val clientKeyFactory: PasswordForm,
  args: Bundle
) : le0(), CoroutineScope {
  /**
   * Both arguments are required; a missing key makes the !! throw while the model is constructed.
   */
  private val username: String = args.getString(StringDecoder.decode(2267))!!
  private val deviceName: String = args.getString(StringDecoder.decode(2268))!!

  val loading = ObservableBoolean()

  /**
   * Starts with the username from the arguments; authenticate sends whatever this field holds at
   * the time it runs.
   */
  val usernameField = ObservableField(username)
  val usernameError = ObservableField<String?>()

  val securityCode = ObservableField(StringDecoder.decode(2269))
  val securityCodeError = ObservableField<String?>()

  val securityCodeConfirmation = ObservableField(StringDecoder.decode(2269))
  val securityCodeConfirmationError = ObservableField<String?>()

  val resultEvents = xd0<ReplacementState>()
  val errorEvents = xd0<ApiError>()
  val exceptionEvents = xd0<Throwable>()

  /**
   * A SupervisorJob keeps one failed child coroutine from cancelling the scope, so authenticate
   * can be launched again after an error.
   */
  private val job: CompletableJob = SupervisorJob()
  override val coroutineContext: CoroutineContext = Dispatchers.Main + job

  /**
   * Validity here depends only on whether the matching error field is null.
   */
  val isUsernameValid: Boolean get() = usernameError.get() == null
  val isSecurityCodeValid: Boolean get() = securityCodeError.get() == null
  val isConfirmationValid: Boolean get() = securityCodeConfirmationError.get() == null

  // Cancels running requests when the model is cleared.
  @o3
  override fun i() {
    job.cancel()
    super.i()
  }

  /**
   * UNDISPATCHED runs the body up to its first suspension on the caller's thread at once, so
   * loading is already true when the Job is returned.
   */
  fun authenticate() = launch(start = CoroutineStart.UNDISPATCHED) {
    val errorMessage = StringDecoder.decode(8018)
    try {
      loading.set(true)
      val keyResponse = activationRepository.getServerPublicKey().await()
      if (!keyResponse.isSuccessful || keyResponse.data == null) {
        // A failed response that has no error object throws, so the catch below reports it through
        // exceptionEvents instead of errorEvents.
        errorEvents.o(keyResponse.error ?: throw Exception(errorMessage))
        return@launch
      }
      val serverPublicKey = keyResponse.data
      val clientKey = clientKeyFactory.create(serverPublicKey.modulus, serverPublicKey.exponent)
      val keyId = serverPublicKey.keyId
      val enteredUsername = usernameField.get()!!
      // Both entries are encrypted with the same client key, and keyId is sent with them to name
      // the server key that was used.
      val encryptedSecurityCode = clientKey.encrypt(securityCode.get()!!)
      val encryptedSecurityCodeConfirmation = clientKey.encrypt(securityCodeConfirmation.get()!!)
      val activationResponse = activationRepository.requestDeviceActivationData(
          keyId, enteredUsername, encryptedSecurityCode, encryptedSecurityCodeConfirmation, deviceName
      ).await()
      if (!activationResponse.isSuccessful || activationResponse.data == null) {
        errorEvents.o(activationResponse.error ?: throw Exception(errorMessage))
        return@launch
      }
      val dto = activationResponse.data
      // As an expression over the three modes, the when must cover each one. Only ADD_NEW and
      // AUTO_REPLACEMENT yield a request: ADD_NEW builds it from the add-device response, and
      // AUTO_REPLACEMENT uses the device taken from the DTO.
      val replacementRequest: ReplacementRequest = when (dto.getReplacementMode()) {
        ReplacementMode.ADD_NEW -> {
          val addResponse = activationRepository.addNewDevice(
              AddDeviceRequest(dto.deviceInfo.id, dto.deviceInfo.key, dto.token, deviceName)
          ).await()
          if (!addResponse.isSuccessful || addResponse.data == null) {
            errorEvents.o(addResponse.error ?: throw Exception(errorMessage))
            return@launch
          }
          ReplacementRequest(addResponse.data.activationData, addResponse.data.token)
        }
        ReplacementMode.AUTO_REPLACEMENT -> {
          val deviceToReplace = dto.getDeviceToReplace()
          ReplacementRequest(deviceToReplace, dto.token)
        }
        ReplacementMode.MANUAL_REPLACEMENT -> {
          // Manual replacement ends here without any activation call, and the whole DTO goes out
          // with the result event.
          resultEvents.o(ReplacementState.ManualReplacement(dto))
          return@launch
        }
      }
      val activationData = replacementRequest.activationData
      // Only the token is encrypted here; activationData is sent as it was received.
      val encryptedToken = encryptor.encrypt(replacementRequest.token)
      val activateResponse = activationRepository.activate(ActivationRequest(activationData, encryptedToken), false).await()
      if (activateResponse.isSuccessful && activateResponse.data != null) {
        resultEvents.o(ReplacementState.Activated(ReplacementResult(replacementRequest, activateResponse.data)))
      } else {
        val activationError = activateResponse.error ?: throw Exception(errorMessage)
        // These two codes lead to a challenge result when the error carries one; without a
        // challenge they are reported like any other code.
        when (activationError.code) {
          OnlineError.LTEC_SHORT_ACTIVATION_LOCKED.code,
          OnlineError.ACTIVATION_NEED_DEEP_LINK.code -> {
            if (activationError.challenge == null) {
              errorEvents.o(ApiError(activationError.code))
            } else {
              resultEvents.o(ReplacementState.ChallengeRequired(replacementRequest, activationError.challenge))
            }
          }
          else -> errorEvents.o(ApiError(activationError.code))
        }
      }
    } catch (e: CancellationException) {
      // Rethrowing lets cancellation from i() end the coroutine instead of being reported through
      // exceptionEvents.
      throw e
    } catch (t: Throwable) {
      exceptionEvents.o(t)
    } finally {
      // Runs on every exit, including the early returns, errors and cancellation, so loading is
      // cleared each time.
      loading.set(false)
    }
  }
}
