/*
 * Drives device deactivation in two stages. requestDeactivationData fetches a token and message
 * for the configured serial number, stores them, sets deactivationReady and passes the token to
 * the authenticator's prepare. The user then confirms through the authenticator prompt, and
 * identity results come back through onIdentityResult. A submitted passcode goes through
 * onCodeSubmitted, which loads the server public key, encrypts the passcode and sends it with the
 * stored token, so the token request must succeed first. Progress is reported through loading, and
 * outcomes through events.
 */
package com.sydaren.mobile.ui.fragments.deactivation

import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import com.sydaren.mobile.api.model.ServerPublicKey
import com.sydaren.mobile.exceptions.BaseLocalizedError
import com.sydaren.mobile.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.ApiService
import com.sydaren.mobile.impl.AuthOptions
import com.sydaren.mobile.impl.CertificateService
import com.sydaren.mobile.impl.ConfigRepository
import com.sydaren.mobile.impl.DeactivationEvent
import com.sydaren.mobile.impl.DeactivationRequest
import com.sydaren.mobile.impl.ErrorEvent
import com.sydaren.mobile.impl.LoadingFinishedEvent
import com.sydaren.mobile.impl.LoadingStartedEvent
import com.sydaren.mobile.impl.PasswordForm
import com.sydaren.mobile.impl.RealmProvider
import com.sydaren.mobile.impl.SuccessEvent
import com.sydaren.mobile.impl.ej2
import javax.inject.Inject
import com.sydaren.mobile.impl.o3
import com.sydaren.mobile.impl.qh6
import com.sydaren.mobile.impl.qi2
import com.sydaren.mobile.impl.toDataFlow
import com.sydaren.mobile.impl.toFlow
import com.sydaren.mobile.mvvm.InstanceIdAwareModel
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import strings.StringDecoder

/**
 * Implements the listener and callback interfaces so that the authenticator and the transaction
 * identity manager report their results back to this same instance.
 */
class DeactivationViewModel @Inject constructor(
    private val context: Context,
    private var authManager: CertificateService.Authenticator,
    private val service: ActivationService,
    configRepository: ConfigRepository,
    realmProvider: RealmProvider,
    apiService: ApiService,
    instanceIdManager: InstanceIdManager
) : InstanceIdAwareModel<DeactivationEvent>(apiService, configRepository, instanceIdManager, authManager, realmProvider),
    CertificateService.Listener,
    CertificateService.FailureCallback,
    TransactionIdentityAuthenticationManager.Callback {

    /**
     * Holds the handle for the latest request flow, set by both requestDeactivationData and
     * onCodeSubmitted and released in onCleared.
     */
    private var subscription: ej2? = null
    private val cryptoHelper = PasswordForm()
    /**
     * Gates verifyIdentity. It becomes true only after a token is received, and false again if the
     * token request fails or prepare reports a failure.
     */
    val deactivationReady = ObservableBoolean(false)
    /**
     * Read once at construction. Later reads use !!, so a null serial number throws when data is
     * requested or a request is built.
     */
    val serialNumber = ObservableField<String>(configRepository.serialNumber)
    val message = ObservableField<String>(StringDecoder.decode(8209))
    /**
     * Stays null until requestDeactivationData succeeds, so a passcode submitted earlier makes
     * buildDeactivationRequest throw on its !! read.
     */
    var deactivationToken: String? = null

    fun startAuthentication(actionRequester: Fragment) {
        // Passes this view model as the listener, so prompt results arrive through the callbacks
        // below.
        authManager.showPrompt(actionRequester, this, AuthOptions.Prompt(confirmAction = true))
    }

    fun verifyIdentity(mode: TransactionIdentityAuthenticationManager.IdentityCheckMode, data: ByteArray) {
        // Verifies only once a token is prepared. Otherwise it emits LoadingStartedEvent instead.
        // The boolean argument is true only for the BIOMETRY mode.
        if (deactivationReady.get())
            authManager.verify(data,
                mode == TransactionIdentityAuthenticationManager.IdentityCheckMode.BIOMETRY,
                this, this)
        else
            events.setValue(LoadingStartedEvent())
    }

    fun requestDeactivationData() = requireInstanceId { instanceId ->
        loading.postValue(true)
        subscription = service.requestDeactivation(serialNumber.get()!!, instanceId).toDataFlow()
            .d { loading.postValue(false) }
            .k({ key ->
                deactivationReady.set(true)
                // The token is stored before prepare runs, so a later passcode submission can
                // place it in the DeactivationRequest.
                deactivationToken = key.token
                message.set(key.message)
                authManager.prepare(key.token, this,
                    object : CertificateService.FailureCallback {
                        override fun onFailure(exception: Exception) {
                            // A prepare failure is logged and clears readiness, so later identity
                            // results are not verified.
                            qh6.e(exception)
                            deactivationReady.set(false)
                        }
                    })
            }, { deactivationReady.set(false) })
    }

    // Encrypts the passcode with the server's public key and sends the deactivation request.
    fun buildDeactivationRequest(code: String) = qi2<ApiResult<ServerPublicKey>, ApiResponse<Void, ApiError>> { flow ->
        flow.g { result ->
            val key = result.data!!
            // The public key's modulus and exponent build the encryptor. keyId is sent with the
            // request below so the matching key can be identified.
            val encryptedCode = cryptoHelper.createEncryptor(key.modulus, key.exponent).encrypt(code)

            val deactivationRequest = DeactivationRequest(
                keyId = key.keyId,
                token = deactivationToken!!,
                passcode = encryptedCode,
                serialNumber = serialNumber.get()!!
            )

            // The response of deactivate becomes the output of the flow returned to
            // onCodeSubmitted.
            service.deactivate(deactivationRequest)
        }
    }

    override fun onError(errorCode: Int, message: String) {
        // Shows the authenticator's error message directly to the user as a long toast.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onIdentityResult(mode: TransactionIdentityAuthenticationManager.IdentityCheckMode, data: ByteArray) {
        // Identity results follow the same readiness check as a direct verifyIdentity call.
        verifyIdentity(mode, data)
    }

    /**
     * These callbacks are required by the interface but take no action here.
     */
    override fun onTransactionReceived(transaction: Transaction) {}
    override fun onCancelled() {}

    @o3
    public override fun onCleared() {
        // The in-flight request is released before the base class clears its own state.
        subscription?.h()
        super.onCleared()
    }

    override fun onPasscodeError(exception: PasscodeCodeException) {
        // Passcode errors are reported as ErrorEvent, without changing the loading flag.
        events.postValue(ErrorEvent(exception))
    }

    override fun onFailure(exception: Exception) {
        // The failure is logged, then LoadingStartedEvent is emitted.
        qh6.e(exception)
        events.setValue(LoadingStartedEvent())
    }

    override fun onDeactivationFailure(exception: Throwable) {
        // Clears loading and posts a SuccessEvent that wraps BaseLocalizedError(27). onDataError
        // below does the same.
        loading.postValue(false)
        events.postValue(SuccessEvent(BaseLocalizedError(27)))
    }

    override fun onDataError(data: ApiError) {
        loading.postValue(false)
        events.postValue(SuccessEvent(BaseLocalizedError(27)))
    }

    override fun onCodeSubmitted(code: String) {
        loading.postValue(true)
        // Activation data is loaded first, and its public key then feeds buildDeactivationRequest.
        val source = service.loadActivation()
        val observable = source
                .toFlow()
                .c(buildDeactivationRequest(code))
                .toFlow()
        // Any earlier subscription is cancelled before being replaced, so onCleared only needs
        // to act on the most recent one.
        subscription?.h()
        // LoadingFinishedEvent is emitted on success and LoadingStartedEvent on error.
        subscription = observable
            .d { loading.postValue(false) }
            .k(
                { events.setValue(LoadingFinishedEvent()) },
                { events.setValue(LoadingStartedEvent()) }
            )
    }
}
