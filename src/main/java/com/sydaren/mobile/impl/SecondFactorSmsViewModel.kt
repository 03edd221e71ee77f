/*
 * Runs an SMS one-time-code second-factor screen with one code field, a resend action and routing
 * after the code is accepted. The countdown model's LiveData is observed from init until
 * onCleared, and each tick rewrites the title. Setting transactionAssociation refreshes the
 * header, restarts the countdown and moves the code-slot state on. startPostAuthFlow checks the
 * field, sends the code and emits a direction, while emitCancel asks for a new SMS.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.ResentFactorType
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.annotation.Keep as ith

/**
 * This is androidx.annotation.Keep under its import alias, so code shrinking keeps this class.
 */
@ith
internal class SecondFactorSmsViewModel(
    contextWrapper: ContextWrapper,
    secondaryActionCountDownModel: CountDownModel,
    ltUnauthenticatedAPI: UnauthenticatedApi,
    otpValidator: OtpValidator,
    private val secondFactorRouterService: LoginAuthFlow) : SecondFactorViewModel(
    contextWrapper,
    secondaryActionCountDownModel,
    ltUnauthenticatedAPI,
        secondFactorRouterService) {

    override val icon: Drawable? = null
    override val authType: LTEnumAuthType = LTEnumAuthType.SMS_OTP
    /**
     * There is a single field, which starts empty and accepts up to 8 characters. When
     * otpValidator rejects the input, the second_factor_sms_otp_error text is shown.
     */
    override val countDownState = CountDownState(
        context = contextWrapper,
        fields = listOf(
            CountDownState.Field(
            input = observableLabel,
            error = observableHint,
            isEmpty = true,
            validator = otpValidator,
                errorRes = R.string.second_factor_sms_otp_error,
                maxLength = 8
        )
        )
    )
    override val primaryLabel: LiveData<String> = createStringLiveData(R.string.second_factor_sms_primary_text)
    /**
     * The header starts formatted with a looked-up string. The transactionAssociation setter
     * replaces it with the real contact info.
     */
    override val headerText: MutableLiveState<String> = MutableLiveState(contextWrapper.getString(R.string.second_factor_sms_header, StringTable.StringLookup.b(26282)))
    override val secondaryLabel: LiveData<String> = createStringLiveData(R.string.second_factor_secondary_text)
    override val title: MutableLiveState<String> = MutableLiveState(contextWrapper.getString(R.string.second_factor_sms_resend))
    override val message: LiveData<String> = createStringLiveData(R.string.second_factor_sms_message)

    /**
     * This starts at PinStateHolder.initialState(), and only the transactionAssociation setter
     * changes it. countDownState2 exposes it read-only.
     */
    private val _codeSlot = kotlinx.coroutines.flow.MutableStateFlow(PinStateHolder.initialState())
    val countDownState2: StateFlow<PinStateHolder> = _codeSlot.asStateFlow()

    // Shows the remaining seconds until the code can be requested again.
    private val countDownObserver = Observer<Int> { remaining ->
        val msg = if (remaining > 0) {
            // For example, remaining = 15 formats the countdown text with 15. At 0 or below, the
            // plain resend label comes back.
            contextWrapper.getString(R.string.second_factor_sms_resend_countdown, remaining)
        } else {
            contextWrapper.getString(R.string.second_factor_sms_resend)
        }
        title.value = msg
    }
    init {
        // observeForever is not tied to any lifecycle, so the observer stays registered until
        // onCleared removes it.
        secondaryActionCountDownModel.countDownLiveData.observeForever(countDownObserver)
    }




    /**
     * Does nothing until the entered code is ready. Only the first item of the login flow emits a
     * direction, and an empty flow emits nothing. Any non-success result goes to handleError().
     */
    override fun startPostAuthFlow() {
        viewModelScope.launch {
            if (!countDownState.validate()) {
                return@launch
            }

            val otp = observableLabel.get()
            // The value is force-unwrapped after validate() has passed. The call runs inside
            // viewModelScope, so it is cancelled when the ViewModel is cleared.
            val result = ltUnauthenticatedAPI.validate2ndFactorSMS(
                otp = otp!!
            )

            when (result) {
                is ApiResult.Success -> {
                    // The router is given SMS_OTP mapped through AuthMethodMapper, together with
                    // the value returned by a successful validation.
                    val flow = secondFactorRouterService.create(
                        AuthMethodMapper.map(authType),
                        result.value
                    )
                    flow.firstOrNull()?.also {
                        emitDirection(it)
                    }
                }

                else -> {
                    handleError(result.ltError())
                }
            }
        }
    }
    /**
     * Despite the name, this asks the API to resend the SMS code.
     */
    override fun emitCancel() {
        viewModelScope.launch {
            ltUnauthenticatedAPI.resendFactor(
                ResentFactorType.SMS,
            ).run {
                when (this) {
                    is ApiResult.Success -> {
                        // A success whose value is false is treated the same as a failed call and
                        // goes to handleError.
                        if (value) {
                            // This restarts the 20-second countdown, which feeds countDownObserver
                            // and so the title.
                            secondaryActionCountDownModel.start(totalAmountInSec = 20, threshold = 20)
                            Toast.makeText(context!!, R.string.second_factor_sms_code_sent, Toast.LENGTH_SHORT).show()

                        } else {
                            handleError(ltError())
                        }
                    }
                    else -> {
                        handleError(ltError())
                    }
                }
            }
        }
    }

    override var transactionAssociation: TransactionAssociation?
        get() = super.transactionAssociation
        set(transactionAssociation) {
        super.transactionAssociation = transactionAssociation
        // update ui
        val contactInfo = authParams?.contactInfo ?: ""
        headerText.value = context!!.getString(R.string.second_factor_sms_header, contactInfo)
        // The countdown starts on association, so the user cannot request a resend for the first
        // 20 seconds.
        secondaryActionCountDownModel.start(totalAmountInSec = 20, threshold = 20)
        // The code slot moves to PinStateHolder(2, false) each time the association is set.
        _codeSlot.update { PinStateHolder(2, false) }
        }

    override fun createUiState() = UiState()

    override fun onCleared() {
        // Remove the countdown observer registered in init.
        secondaryActionCountDownModel.countDownLiveData.removeObserver(countDownObserver)

        super.onCleared()

    }
}
