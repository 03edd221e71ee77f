/*
 * A view model for an email one-time-code verification step in a login flow. Setting factorState
 * copies its persistent data, which refreshes the observable validity text and remaining-minutes
 * count. onNext runs under the loading wrapper, validates the form and asks the unauthenticated
 * API to verify the email factor. A success posts an event carrying the returned certificate, and
 * any other result goes to the shared handler. setup writes the persistent data to secure storage
 * on a coroutine.
 */
package com.sydaren.mobile.ui.flowlogin.emailverification

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.api.generated.models.LTError
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.EmailOtpValidator
import com.sydaren.mobile.impl.EmailVerificationState
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.FormValidator
import javax.inject.Inject
import com.sydaren.mobile.impl.ObservableFieldHelper
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.ThirdFactorState
import com.sydaren.mobile.impl.ViewModelScope2
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.ui.models.ThirdFactorPersistentData
import com.sydaren.mobile.vasco.storage.SecureStorage
import kotlinx.coroutines.launch
import strings.StringTable

class EmailVerificationModel @Inject constructor(
    context: ContextWrapper,
    emailOtpValidator: EmailOtpValidator,
    private val ltUnauthenticatedAPI: UnauthenticatedApi,
    private val secureStorage: SecureStorage
) : LoadingAPIViewModel<Resource<EmailVerificationState>>(context) {

    /**
     * Assigning a state also replaces persistentData, so the observables refresh in one step; null
     * resets them to their fallbacks.
     */
    var factorState: ThirdFactorState? = null
        set(value) {
            field = value
            persistentData = value?.persistentData
        }
    var persistentData: ThirdFactorPersistentData? = null
        set(value) {
            field = value
            // A null contact falls back to a table string.
            validityText.set(value?.contactInfo ?: StringTable.get(11293))
            // The stored delay is converted to whole minutes.
            remainingMinutes.set((value?.maxDelayMinutes?.toInt() ?: 0) / 60)
        }

    val validityText = ObservableField(StringTable.get(11291))

    /**
     * Holds 1 until persistentData is set; a stored delay of 120 then yields 2, and null yields 0.
     */
    val remainingMinutes = ObservableInt(1)
    val emailAddress = ObservableField(StringTable.get(11291))
    val otpCode = ObservableField<String?>()
    /**
     * The single field pairs emailAddress with otpCode, checks it with emailOtpValidator and
     * reports the invalid-code string on failure.
     */
    val otpValidator = FormValidator(context, listOf(
        FormValidator.Field(emailAddress, otpCode, true,
            emailOtpValidator,
            R.string.online_activation_email_verification_error_otp_invalid)
    ))

    /**
     * Errors are wrapped in Event so observers treat each one as a one-shot result.
     */
    override fun showError(e: LTError) {
        resultLiveData.post(Event(EmailVerificationState.Error(e)))
    }

    /**
     * The body runs inside launchLoading, which is given the API instance.
     */
    fun onNext() = launchLoading(ltUnauthenticatedAPI) {
        val code = ObservableFieldHelper.requireValue(emailAddress, StringTable.get(16484))
        // When validation fails, nothing is sent and no result is posted.
        if (otpValidator.validate()) {
            when(val r = ltUnauthenticatedAPI.verifyThirdFactor(LTEnum3FactorBlockedType.EMAIL, code, null, null, null)) {
                is ApiResult.Success ->
                    resultLiveData.post(Event(EmailVerificationState.Success(r.data.certificate)))
                else -> handleApiResult(r)
            }

        }
    }

    fun setup() {
        ViewModelScope2.of(this).launch {
            // When persistentData is null, nothing is written, because of the ?. call.
            persistentData?.persist(secureStorage)
            // Results unused.
            persistentData
            ThirdFactorPersistentData::class.java.toString()
        }
    }
}
