/*
 * Holds the state of the email-verification step. Third-factor data arriving in args fills the
 * contact info and the maximum delay and is kept for persisting. The OTP text and its error are
 * checked by a CountDownState before validate3Factor is called with type EMAIL. Outcomes are sent
 * as one-shot events through events(). A UiState2 flow carries whether the screen is on its first
 * launch.
 */
package com.sydaren.mobile.ui.flowlogin.emailverification

import android.content.ContextWrapper
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.BaseViewModel3
import com.sydaren.mobile.impl.CountDownState
import com.sydaren.mobile.impl.EmailOtpValidator
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.SecureStorage
import com.sydaren.mobile.impl.ThirdFactorArgs
import com.sydaren.mobile.impl.UiState2
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import strings.StringDecoder

@Keep2
class EmailVerificationViewModel(
    context: ContextWrapper,
    emailOtpValidator: EmailOtpValidator,
    private val ltUnauthenticatedAPI: UnauthenticatedApi,
    private val secureStorage: SecureStorage
) :
    BaseViewModel3<ViewState<EmailVerificationEvent>>(context) {
    var args: ThirdFactorArgs? = null
        set(value) {
            field = value
            applyPersistedData(value?.thirdFactorDataParams)
        }

    private var persistedData: ThirdFactorPersistentData? = null

    val contactInfo = ObservableField<String>(StringDecoder.decode(19287))
    val maxDelayMinutes = ObservableInt(1)
    val emailOtp = ObservableField<String>(StringDecoder.decode(19287))
    val emailOtpError = ObservableField<String>()
    /**
     * Pairs the OTP text with its error field and validator; validate() checks every listed field,
     * with error_invalid_otp as the message resource.
     */
    val otpField = CountDownState(
        context,
        listOf(
            CountDownState.Field(
                emailOtp,
                emailOtpError,
                true,
                emailOtpValidator,
                Resources2.ErrorMessages.error_invalid_otp
            )
        )
    )

    private var firstLaunch = true
    /**
     * finishFirstLaunch writes to this flow; the view model outlives view recreation, so
     * firstLaunch is true only on the first call.
     */
    private val stateFlow = UiState2.createStateFlow()
    val state: StateFlow<UiState2> = stateFlow.asStateFlow()

    override fun onError(ltError: LTError) {
        this@EmailVerificationViewModel.events().setValue(
                Event.of(
                    EmailVerificationEvent.Error(
                        ltError
                    )
                )
            )
    }

    private fun applyPersistedData(value: ThirdFactorPersistentData?) {
        persistedData = value
        contactInfo.set(value?.contactInfo ?: "")
        val maxDelay = value?.maxDelayMinutes
        // Integer division turns seconds-like values into whole minutes: 300 gives 5, 90 gives 1,
        // and missing data gives 0, replacing the initial 1.
        val maxDelayMinutes =
            (if (value == null || maxDelay == null) 0 else maxDelay.toInt()) / 60
        this@EmailVerificationViewModel.maxDelayMinutes.set(maxDelayMinutes)
    }

    fun resendEmailOtp() {
        launchRequest(viewModelScope) {
            // The text is read before validation; if emailOtp is null, a fallback value is used.
            val emailOtpValue =
                this@EmailVerificationViewModel.emailOtp.get() ?: StringDecoder.decode(5927)
            // An invalid code ends the coroutine without any network request.
            if (!otpField.validate()) {
                return@launchRequest
            }
            val resendEmailActivationCode =
                this@EmailVerificationViewModel.ltUnauthenticatedAPI.validate3Factor(
                    LTEnum3FactorBlockedType.EMAIL,
                    emailOtpValue,
                    null,
                    null,
                    null
                )
            // Any result other than Success goes to the inherited handleApiFailure.
            when (resendEmailActivationCode) {
                is ApiResult.Success -> this@EmailVerificationViewModel.events().setValue(
                        Event.of(
                            EmailVerificationEvent.Success(
                                resendEmailActivationCode.value
                            )
                        )
                    )

                else -> this@EmailVerificationViewModel.handleApiFailure(
                    resendEmailActivationCode
                )
            }
        }
    }

    fun finishFirstLaunch() {
        // Persisting runs asynchronously; the state update below does not wait for it.
        viewModelScope.launch {
            persistedData?.persist(secureStorage)
            persistedData
            ThirdFactorPersistentData::class.java.toString()
        }
        stateFlow.update {
            UiState2(5, this@EmailVerificationViewModel.firstLaunch)
        };
        // Later calls, for example after the view is recreated, emit the state with false.
        this.firstLaunch = false;
    }
}
