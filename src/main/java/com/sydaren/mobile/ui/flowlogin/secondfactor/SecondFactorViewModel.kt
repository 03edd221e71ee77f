package com.sydaren.mobile.ui.flowlogin.secondfactor

import android.content.ContextWrapper
import android.graphics.drawable.Drawable

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTBackupRestorationCodesRequest
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.CountDownModel
import com.sydaren.mobile.impl.CountDownState
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LoginAuthFlow
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.SecondFactorFragmentArgs
import com.sydaren.mobile.impl.UiState
import com.sydaren.mobile.impl.UiState2
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.ltError
import com.sydaren.mobile.shared.backup.Backup

import strings.aa

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel used for second factors authentication
 */
@Keep2
abstract class SecondFactorViewModel(
    context: ContextWrapper,
    val secondaryActionCountDownModel: CountDownModel,
    val ltUnauthenticatedAPI: UnauthenticatedApi,
    private val secondFactorRouter: LoginAuthFlow
) : BaseViewModel<SecondFactorResult>(context) {

    var isEnabled: Boolean = true

    /**
     * Buffered, so an event sent while nothing collects (the screen is stopped) waits for the
     * next collector; each event is received once.
     */
    private val eventFlow = Channel<SecondFactorResult>(Channel.BUFFERED)
    val eventStateFlow get() = eventFlow.receiveAsFlow()

    open val title: LiveData<String> = createStringLiveData(R.string.PRIMARY_CODE_COLUMN_TITLE_AUTHENTICATION_TRANSACTION_TITLE)
    open val message: LiveData<String> = MutableLiveState<String>(aa.b(8204))
    // Set default labels
    val observableLabel = ObservableField(aa.b(8204))
    val observableHint = ObservableField(aa.b(8204))
    // What the binding of fragment_second_factor follows: the form's phase, the icon, a running request
    val phase = UiState2.createStateFlow()
    val iconLiveData: LiveData<Drawable?> by lazy { MutableLiveState(icon) }
    val isLoading = MutableLiveState(false)

    abstract val headerText: LiveData<String>

    abstract val primaryLabel: LiveData<String>

    abstract val secondaryLabel: LiveData<String>

    abstract val countDownState: CountDownState


    abstract val icon: Drawable?

    open val secondaryText: MutableLiveState<String> = MutableLiveState()

    // Needed data for the post-authentication flow
    var authParams: SecondFactorFragmentArgs? = null
    var transactionPayload: LTTransactionPayloadDataResponse? = null
    var backup: Backup? = null


    /**
     * Proceeds to the next step of the login flow with the restored or entered secret
     */
    open fun startPostAuthFlow() {
        viewModelScope.launch {
            // While the countdown is disabled, the call returns without contacting the server or
            // emitting any event.
            if (!countDownState.validate()) return@launch
            // When backup is restored, secret is automatically taken from the backup restoration and not from user input
            val secret = backup?.restoreSecret ?: observableLabel.get() ?: aa.b(30677)
            val backupRequest =
                backup?.let { LTBackupRestorationCodesRequest(it.restoreId, it.instanceId) }
            // Without fragment arguments the flow stops silently after the secret has been read
            // but before any request is sent.
            val params = authParams?.type ?: return@launch
            val result = ltUnauthenticatedAPI.validate2ndFactor(
                authType, secret, transactionPayload?.transactionId, backupRequest
            )
            // Only Success and ActivationRequired lead to navigation; ActivationRequired always
            // routes through the DPM activation direction.
            val directionFlow = when (result) {
                is ApiResult.Success -> secondFactorRouter.create(params, result.value)
                is ApiResult.Alternative ->
                    secondFactorRouter.fromNextStep(AuthMethodMapper.map(LTEnumAuthType.DPM), result.value)
                else -> {
                    // Every other result is handed to handleError and nothing is navigated.
                    handleError(result.ltError())
                    return@launch
                }
            }
            // Only the first direction is used; an upstream failure is passed to handleError with
            // the original API result's error.
            directionFlow.catch { handleError(result.ltError()) }.firstOrNull()?.let { emitDirection(it) }
        }
    }

    open fun emitCancel() {
        viewModelScope.launch {
            // Empty is the event for a cancelled second factor.
            eventFlow.send(SecondFactorResult.Empty)
        }
    }

    // Transaction
    open var transactionAssociation: TransactionAssociation? = null

    abstract val authType: LTEnumAuthType

    /**
     * True for every auth type except SECURITY_CODE.
     */
    val isCodeAuthType get() = authType != LTEnumAuthType.SECURITY_CODE

    fun createStringLiveData(res: Int): MutableLiveState<String> =
        MutableLiveState(context!!.getString(res))

    public override fun onCleared() {
        // The countdown model is released before the base class clears its own state.
        secondaryActionCountDownModel.onCleared()
        super.onCleared()
    }

    abstract fun createUiState(): UiState


    fun emitCredentialsIssue() {
        viewModelScope.launch {
            eventFlow.send(SecondFactorResult.ErrorState(ErrorCode.CREDENTIALS_ISSUE.toLtError()))
        }
    }

    fun handleError(ltError: LTError) {
        viewModelScope.launch {
            eventFlow.send(SecondFactorResult.ErrorState(ltError))
        }
    }

    suspend fun emitDirection(direction: LoginFlowState) {
        eventFlow.send(
            SecondFactorResult.NavigateState(direction)
        )
    }


}
