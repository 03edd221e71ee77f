/*
 * Backs a new-password form in the login flow: two observable fields hold the password and its
 * confirmation, and a FormValidator checks them before anything is sent. onNext reads the
 * password, runs the validator, then calls activateNewUser with ids taken from flowData, so
 * flowData should be set before onNext is called. A successful response is posted to
 * resultLiveData as a Success carrying the activation certificate. Any other API result goes to
 * handleApiResult, and errors passed to showError are posted as an Error event.
 */
package com.sydaren.mobile.ui.flowlogin.password

import androidx.databinding.ObservableField
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.FormValidator
import javax.inject.Inject
import com.sydaren.mobile.impl.LoginFlowNameData
import com.sydaren.mobile.impl.NewPasswordResult
import com.sydaren.mobile.impl.ObservableFieldHelper
import com.sydaren.mobile.impl.PersonalPasswordValidator
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.toEvent
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import l.B

class NewPasswordModel @Inject constructor(
    context: ContextWrapper,
    personalPasswordValidator: PersonalPasswordValidator,
    private val ltUnauthenticatedAPI: UnauthenticatedApi
) : LoadingAPIViewModel<Resource<NewPasswordResult>>(context) {

    val password = ObservableField(B.a(33261))
    val passwordError = ObservableField<String?>()

    val confirmPassword = ObservableField(B.a(33261))
    val confirmPasswordError = ObservableField<String?>()

    /**
     * Both rules mark their field as required and sanitize it with personalPasswordValidator. The
     * first rule also checks the password's strength with the same validator. The second passes
     * only when confirmPassword equals password, which it reads through secondField.
     */
    val validator = FormValidator(
        context,
        listOf(
            FormValidator.Rule(
                password,
                passwordError,
                required = true,
                sanitizer = personalPasswordValidator,
                R.string.error_password_requirements,
                validator = personalPasswordValidator,
                validatorErrorMessage = R.string.online_activation_personal_password_error_weak_or_equal_to_current
            ),
            FormValidator.Rule(
                confirmPassword,
                confirmPasswordError,
                required = true,
                sanitizer = personalPasswordValidator,
                R.string.error_password_requirements,
                secondField = password,
                R.string.online_activation_personal_password_error_need_to_be_same
            )
        )
    )

    var flowData: LoginFlowNameData? = null

    override fun showError(e: LTError) {
        resultLiveData().value = NewPasswordResult.Error(e).toEvent()
    }

    private fun postActivationSuccess(activation: LTActivationSuccesResponse) {
        resultLiveData().value = NewPasswordResult.Success(
            activation.certificate
        ).toEvent()
    }

    fun onNext() {
        // Taps are ignored while a request is already loading, so only one activation call runs at
        // a time.
        if (loadingState.value == true) return

        launchLoading(ltUnauthenticatedAPI) {
            val defaultValue = B.a(16628)
            val password = ObservableFieldHelper.getOrDefault(password, defaultValue)
            // An invalid form ends the block here, so activateNewUser is reached only when both
            // rules pass.
            if (!validator.isValid()) {
                return@launchLoading
            }
            // Without flowData, the transaction id and signature fall back to defaultValue, while
            // signature stays null.
            val transactionId = flowData?.dataName?.transactionId ?: defaultValue
            val transactionSignature = flowData?.dataName?.transactionSignature ?: defaultValue
            val signature = flowData?.dataName?.signature
            val result = ltUnauthenticatedAPI.activateNewUser(
                transactionId,
                signature,
                password,
                transactionSignature
            )
            if (result is ApiResult.Success) {
                postActivationSuccess(result.data)
            } else {
                handleApiResult(result)
            }
        }
    }

    override fun onCleanup() {
    }
}
