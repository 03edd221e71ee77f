package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.error.InternalAppError
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.TransactionInfoModel.TransactionInfo2
import com.sydaren.mobile.shared.model.identity.SharingAttributeSelected
import com.sydaren.mobile.transaction.model.SensitivityLevelUI
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.transaction.model.ValidationSteps
import com.sydaren.mobile.ui.activity.HintResult
import com.sydaren.mobile.ui.activity.PasswordResult
import com.sydaren.mobile.ui.transaction.TransactionRejectionMode
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.IdentityCheckMode
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The buttons and the left icon of the signing sheet. */
data class UiStateDetails(
    private val primaryOnly: Boolean = false,
    private val leftIcon: SpNavigationType? = null,
    private val enabled: Boolean = false,
) {
    fun isPrimaryOnly(): Boolean = primaryOnly

    fun getLeftIcon(): SpNavigationType? = leftIcon

    fun isEnabled(): Boolean = enabled
}

/** Whether the signing sheet waits on the signature of the decision. */
enum class InputState { IDLE, SIGNING }

/** The transaction the sheet shows, once its secure message is read. */
internal data class TransactionData(val data: TransactionInfo2? = null)

/** The state of the signing sheet, with its one-shot [TransactionEvent]s. */
internal data class TransactionUiState(
    val details: UiStateDetails = UiStateDetails(),
    val transactionInfo: TransactionData = TransactionData(),
    val inputState: InputState = InputState.IDLE,
    private var loading: Boolean = false,
    private var failure: FlowError? = null,
    var event: TransactionEvent? = null,
) : EventChannel<TransactionEvent> {
    override val error: FlowError? get() = failure

    fun isLoading(): Boolean = loading

    override fun consumeEvent(): TransactionEvent? = event.also { event = null }

    override fun postEvent(event: TransactionEvent) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        failure = error
    }

    override fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }
}

/**
 * The signing sheet of one transaction ([SecureSignFragment]): it reads the transaction's secure
 * message for display, then turns the user's decision into a one-time password signed with the
 * user's PIN or biometrics. Sensitive transactions first show their warning; transactions of the
 * three-factor level ask for the hint and the password before the PIN.
 */
internal class SignScreenViewModel(
    private val transactionHandler: TransactionHandler,
    private val authenticationManager: TransactionIdentityAuthenticationManager,
    val config: ConfigViewModel,
) : BaseViewModel<TransactionUiState>(TransactionUiState()), PromptListener, SignListener {

    enum class Decision { CONFIRM, REJECT }

    val uiState: StateFlow<TransactionUiState> get() = stateFlow

    private lateinit var transaction: TransactionInfoSign
    private var rejectionMode = TransactionRejectionMode.NOT_AUTHENTICATED
    private var hint: String? = null
    private var password: String? = null

    fun initialize(
        transactionInfoSign: TransactionInfoSign,
        rejectionMode: TransactionRejectionMode,
        integrationMode: IntegrationMode,
        initialSpConfig: LTSPConfigurationResponse?,
        shouldDisplayBack: Boolean,
    ) {
        // A sheet recreated with its view model keeps the transaction it already shows.
        if (::transaction.isInitialized) return
        transaction = transactionInfoSign
        this.rejectionMode = rejectionMode
        config.applyInitialConfig(initialSpConfig)
        if (initialSpConfig == null) config.loadConfig(transactionInfoSign.spId)
        val leftIcon = when {
            integrationMode == IntegrationMode.Extended -> null
            shouldDisplayBack -> SpNavigationType.Back
            else -> SpNavigationType.Close
        }
        // An offline transaction (no id) only gives a code: there is nothing to reject.
        val details = UiStateDetails(transactionInfoSign.transactionId == null, leftIcon, !transactionInfoSign.isExpired)
        stateFlow.update { it.copy(details = details) }
        viewModelScope.launch {
            val decoded = transactionHandler.decodeTransaction(transactionInfoSign.transactionPayload)
            decoded.onSuccess { message ->
                val info = TransactionInfo2(
                    TransactionDetails(message, SensitivityLevelUI.fromSensitivityLevel(transactionInfoSign.sensitivityLevel)),
                    integrationMode,
                    transactionInfoSign.linkedAttributes.filterIsInstance<SharingAttributeSelected>()
                        .map { TransactionInfoModel.Attribute.of(it) },
                )
                stateFlow.update { it.copy(transactionInfo = TransactionData(info)) }
            }.onFailure { e ->
                post(TransactionEvent.Failure(transactionInfoSign, SDKLocalizedException.wrap(e)))
            }
        }
        if (transactionInfoSign.isExpired) post(TransactionEvent.Closed())
    }

    fun onResume() {
        if (::transaction.isInitialized && transaction.isExpired) {
            stateFlow.update { it.copy(details = it.details.copy(enabled = false)) }
            post(TransactionEvent.Closed())
        }
    }

    fun onPause() {
        hint = null
        password = null
    }

    /** Back or close in the header. */
    fun onLeftNavigationClick() = post(TransactionEvent.LeftBackIcon(transaction))

    /** The information button of the header: the sensitivity of the transaction. */
    fun onRightNavigationClick() {
        SensitivityLevelUI.fromSensitivityLevel(transaction.sensitivityLevel)
            ?.let { post(TransactionEvent.DisplaySensitivityWarning(it)) }
    }

    /** Confirm (or, offline, generate the code). */
    fun onPrimaryButtonClick() {
        val level = SensitivityLevelUI.fromSensitivityLevel(transaction.sensitivityLevel)
        if (level != null && level.isSensitive()) {
            post(TransactionEvent.DisplaySensitivityWarning(level))
        } else {
            proceedToConfirm()
        }
    }

    /** Reject. */
    fun onOutlinedButtonClick() = post(TransactionEvent.Dismissed())

    /** The user read the sensitivity warning and goes on. */
    override fun onConfirmed(sheet: Fragment) = proceedToConfirm()

    override fun onDeclined(sheet: Fragment) = Unit

    /** The expired-transaction prompt was closed: the flow ends. */
    override fun onPromptClosed(fragment: Fragment) = cancel(false)

    private fun proceedToConfirm() {
        if (transaction.validationSteps == ValidationSteps.OtpHintPassword) {
            post(TransactionEvent.Completed())
        } else {
            post(TransactionEvent.Pending())
        }
    }

    fun onHintResult(result: HintResult) {
        when (result) {
            is HintResult.Success -> {
                hint = result.getHintValue()
                post(TransactionEvent.Initial())
            }
            // The user refused the hint: the transaction is rejected.
            HintResult.Rejected -> post(TransactionEvent.Dismissed())
            HintResult.Cancelled -> Unit
        }
    }

    fun onPasswordResult(result: PasswordResult, fragment: Fragment) {
        if (result is PasswordResult.Success) {
            password = result.base64Password
            submitDecision(fragment, Decision.CONFIRM)
        }
    }

    /**
     * Signs the decision after the user's PIN or biometrics. A rejection without authentication
     * ([TransactionRejectionMode.NOT_AUTHENTICATED]) carries no code.
     */
    fun submitDecision(fragment: Fragment, decision: Decision) {
        if (decision == Decision.REJECT && rejectionMode == TransactionRejectionMode.NOT_AUTHENTICATED) {
            post(TransactionEvent.Reject(transaction, OneTimePassword.PlainOtp("")))
            return
        }
        if (decision == Decision.CONFIRM && !transaction.canSubmitValidation(hintResult(), password)) return
        authenticationManager.authenticate(fragment, object : TransactionIdentityAuthenticationManager.IdentityCheckCallback {
            override fun onAuthenticated(mode: IdentityCheckMode, secret: ByteArray) =
                sign(decision, secret, mode == IdentityCheckMode.BIOMETRY)

            override fun onError(error: AuthenticationError) = post(TransactionEvent.Failure(transaction, error))

            override fun onCancelled() = Unit

            override fun onPasscodeError(e: PasscodeCodeException) {
                if (e.errorSource == InternalAppError.WRONG_DIGIPASS_SECRET_BLOCKED) {
                    post(TransactionEvent.ApplicationBlocked(e))
                } else {
                    post(TransactionEvent.Failure(transaction, e))
                }
            }
        }, null)
    }

    private fun sign(decision: Decision, secret: ByteArray, biometry: Boolean) {
        stateFlow.update { it.copy(inputState = InputState.SIGNING) }
        viewModelScope.launch {
            val result = transactionHandler.signTransaction(transaction.transactionPayload, secret, biometry)
            stateFlow.update { it.copy(inputState = InputState.IDLE) }
            result.onSuccess { otp ->
                val credential = credentialOf(otp)
                post(
                    if (decision == Decision.CONFIRM) TransactionEvent.Confirm(transaction, credential)
                    else TransactionEvent.Reject(transaction, credential)
                )
            }.onFailure { e -> post(TransactionEvent.Failure(transaction, SDKLocalizedException.wrap(e))) }
        }
    }

    private fun credentialOf(otp: String): OneTimePassword {
        val hint = hint
        val password = password
        return if (transaction.validationSteps == ValidationSteps.OtpHintPassword && hint != null && password != null) {
            OneTimePassword.HintedOtp(otp, hint, password)
        } else {
            OneTimePassword.PlainOtp(otp)
        }
    }

    private fun hintResult(): HintResult = hint?.let { HintResult.Success(it) } ?: HintResult.Cancelled

    /** Ends the flow; [forced] when the sheet itself goes away. */
    fun cancel(forced: Boolean) {
        if (::transaction.isInitialized) post(TransactionEvent.Canceled(transaction))
    }

    private fun post(event: TransactionEvent) {
        stateFlow.update { reduce(it).apply { postEvent(event) } }
    }

    override fun reduce(state: TransactionUiState): TransactionUiState = state.copy()
}

/** Told when the expired-transaction prompt is closed. */
interface PromptListener {
    fun onPromptClosed(fragment: Fragment)
}

/** Told whether the user goes on after the sensitivity warning. */
interface SignListener {
    fun onConfirmed(sheet: Fragment)

    fun onDeclined(sheet: Fragment)
}
