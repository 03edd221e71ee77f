package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

/**
 * Second-factor screen for SMS one-time codes. The entered code is activated, and on success the
 * login flow continues with the returned data.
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
     * One code field of 8 characters, checked by otpValidator. The execute button is enabled from
     * the start.
     */
    override val countDownState = CountDownState(
        context = contextWrapper,
        params = listOf(
            CountDownState.Params(
            values = fieldValues,
            labels = fieldLabels,
            executeButtonEnabled = true,
            validator = otpValidator,
                errorMessage = R.string.second_factor_sms_otp_error,
                codeLength = 8
        )
        )
    )
    override val primaryText: LiveData<String> = stringLiveData(R.string.second_factor_sms_primary_text)
    override val headerText: MutableLiveState<String> = MutableLiveState(contextWrapper.getString(R.string.second_factor_sms_header, StringTable.StringLookup.b(26282)))
    override val secondaryText: LiveData<String> = stringLiveData(R.string.second_factor_secondary_text)
    override val title: MutableLiveState<String> = MutableLiveState(contextWrapper.getString(R.string.second_factor_sms_resend))
    override val message: LiveData<String> = stringLiveData(R.string.second_factor_sms_message)

    private val _codeSlot = PinStateHolder.createFlow()
    override val countDownState2: StateFlow<PinStateHolder> = _codeSlot.asStateFlow()

    // Shows the remaining seconds until the code can be requested again.
    private val countDownObserver: (Int) -> Unit = { remaining ->
        val msg = if (remaining > 0) {
            context.getString(R.string.second_factor_sms_resend_countdown, remaining)
        } else {
            context.getString(R.string.second_factor_sms_resend)
        }
        title.value = msg
    }
    /**
     * observeForever ignores any lifecycle, so the title keeps following the countdown until the
     * observer is removed in onCleared.
     */
    init {
        secondaryActionCountDownModel.countDownLiveData.observeForever(Observer(countDownObserver))
    }




    /**
     * Does nothing until the entered code is ready. Only the first item of the login flow emits a
     * direction, and an empty flow emits nothing. Any non-success result goes to handle().
     */
    override fun startPostAuthFlow() {
        runInScope(viewModelScope) {
            if (!countDownState.isReady) {
                return@runInScope
            }

            val otp = fieldValues.valueFor(StringTable.StringLookup.b(32698)) as String?
            val result = unauthenticatedApi.activate(
                otp = otp!!
            )

            when (result) {
                is ApiResult.Success -> {
                    val flow = secondFactorRouterService.loginFlow(
                        authType.toLoginProtocolType(),
                        result.data
                    )
                    flow.firstOrNull()?.also {
                        it.emitDirection()
                    }
                }

                else -> {
                    result.handle()
                }
            }
        }
    }
    /**
     * Requests a fresh code over SMS. A success that carries false is handled the same way as a
     * failure. Only a true result restarts the 20-second resend countdown and shows the toast.
     */
    override fun emitCancel() {
        runInScope(viewModelScope) {
            unauthenticatedApi.requestOtp(
                channel = TransactionApi.Channel.SMS,
            ).run {
                when (this) {
                    is ApiResult.Success -> {
                        if (data) {
                            countDownModel.start(totalAmountInSec = 20, threshold = 20)
                            Toast.makeText(context, R.string.second_factor_sms_code_sent, Toast.LENGTH_SHORT).show()

                        } else {
                            handle()
                        }
                    }
                    else -> {
                        handle()
                    }
                }
            }
        }
    }

    override fun setTransactionAssociation(transactionAssociation: TransactionAssociation?) {
        // The superclass is updated first so that authParams reflects the new association before
        // the header is rebuilt.
        super.setTransactionAssociation(transactionAssociation)
        // update ui
        val contactInfo = authParams?.contactInfo ?: ""
        headerText.value = context.getString(R.string.second_factor_sms_header, contactInfo)
        countDownModel.start(totalAmountInSec = 20, threshold = 20)
        _codeSlot.update { PinStateHolder(2, false) }
    }

    override fun onCleared() {
        // Remove the countdown observer registered in init.
        countDownModel.countDownLiveData.removeObserver(Observer(countDownObserver))

        super.onCleared()

    }
}
