/*
 * Holds the new-password form and sends it to the activation call. Two bound fields hold the
 * password and its confirmation, and formValidator checks both with the policy built from the API
 * settings' password rules. submit ignores calls during loading, validates, reads the signature,
 * terms version and device name from flowData, calls activateNewUser, and posts a PasswordResult
 * event for the fragment. resetState publishes a new UiState2 and flags only its first call as
 * pristine.
 */
package com.sydaren.mobile.ui.flowlogin.password

import android.content.ContextWrapper
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.ApiConfiguration
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.BaseViewModel3
import com.sydaren.mobile.impl.CountDownState
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.LoginFlowData
import com.sydaren.mobile.impl.PasswordPolicy
import com.sydaren.mobile.impl.UiState2
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.impl.settings
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import strings.StringDecoder

class PasswordViewModel(
    context: ContextWrapper,
    ltApiConfiguration: ApiConfiguration,
    config: AppConfig,
    ltUnauthenticatedAPI: UnauthenticatedApi,
) : BaseViewModel3<ViewState<PasswordResult>>(context) {

    var flowData: LoginFlowData? = null

    val passwordText = ObservableField(StringDecoder.decode(45657))

    val passwordError = ObservableField<String>()

    val confirmText = ObservableField(StringDecoder.decode(45657))

    val confirmError = ObservableField<String>()

    private val unauthenticatedApi = ltUnauthenticatedAPI

    private val passwordPolicy = ltApiConfiguration.settings
        .let { PasswordPolicy(config, it.passwordRules) }

    /**
     * Both fields use the same policy and error text. The confirm field also receives passwordText
     * and password_confirm_error, while the first receives a named policy and policy_error.
     */
    val formValidator = CountDownState(
        context,
        listOf(
            CountDownState.Field(
                passwordText,
                passwordError,
                true,
                passwordPolicy,
                R.string.password_field_error,
                policy = passwordPolicy,
                policyError = R.string.password_policy_error
            ),
            CountDownState.Field(
                confirmText,
                confirmError,
                true,
                passwordPolicy,
                R.string.password_field_error,
                passwordText,
                R.string.password_confirm_error
            )
        )
    )

    /**
     * Converts an error reported through the base class into an Error event for the fragment to
     * display.
     */
    override fun onError(ltError: LTError) {
        events().postValue(Event.of(PasswordResult.Error(ltError)))
    }

    private fun postSuccess(apiValue: LTActivationSuccesResponse) {
        events().postValue(Event.of(PasswordResult.Success(apiValue)))
    }

    fun submit() {
        // A tap while loadingState is true starts no second request.
        if (loadingState.value == true) {
            return
        }

        launchRequest(viewModelScope) {
            val fallback = StringDecoder.decode(16113)
            // The password is read before validation, but when validation fails the block returns
            // and nothing is sent.
            val passwordValue = passwordText.get() ?: fallback
            if (!formValidator.validate()) {
                return@launchRequest
            }
            // A missing flowData or name object makes the signature and device name fall back to
            // the same value, while the terms version is passed as null.
            val finalSignature = flowData?.loginFlowDataName?.getDorsadexFinalSignature() ?: fallback
            val deviceName = flowData?.loginFlowDataName?.getDeviceName() ?: fallback
            val result = unauthenticatedApi.activateNewUser(
                    finalSignature,
                    flowData?.loginFlowDataName?.getTermsAndConditionsVersionShown(),
                    passwordValue,
                    deviceName
                )
            // Only a success posts a success. Every other result is routed to
            // handleApiFailure.
            when (result) {
                is ApiResult.Success -> {
                    // The success value is cast to the activation response type before it is
                    // wrapped.
                    postSuccess(
                        apiValue = result.value as LTActivationSuccesResponse
                    )
                }
                else -> {
                    // Every non-success ApiResult goes here, and none of them posts a Success.
                    handleApiFailure(result)
                }
            }
        }
    }

    /**
     * Starts true and is set to false by the first resetState, so later calls report false.
     */
    private var pristine = true

    private val mutableState = UiState2.createStateFlow()
    val state = mutableState.asStateFlow()

    fun resetState() {
        mutableState.update {
            // First view creation passes pristine true. A view recreated after returning to this
            // screen calls again and passes false.
            UiState2(5, pristine)
        }
        pristine = false
    }
}
