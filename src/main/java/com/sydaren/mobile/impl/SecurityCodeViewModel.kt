package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import com.SydaRenMobile.R
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel

/**
 * The second factor by the security code that the bank gave the user: the step a device joining an
 * account falls back on when no other device can confirm it. The typed code goes to the server as
 * the SECURITY_CODE factor.
 */
class SecurityCodeViewModel(
    context: ContextWrapper,
    secondaryActionCountDownModel: CountDownModel,
    ltUnauthenticatedAPI: UnauthenticatedApi,
    secondFactorRouter: LoginAuthFlow,
    codeValidator: CountDownState.Validator,
) : SecondFactorViewModel(context, secondaryActionCountDownModel, ltUnauthenticatedAPI, secondFactorRouter) {

    private val codeError = androidx.databinding.ObservableField<String>()

    override val authType: LTEnumAuthType get() = LTEnumAuthType.SECURITY_CODE

    override val icon: Drawable? get() = null

    override val headerText: LiveData<String> = createStringLiveData(R.string.second_factor_security_code_title)

    override val primaryLabel: LiveData<String> = createStringLiveData(R.string.second_factor_security_code_hint)

    override val secondaryLabel: LiveData<String> = createStringLiveData(R.string.second_factor_security_code_help)

    override val countDownState = CountDownState(
        context,
        listOf(CountDownState.Field(observableLabel, codeError, true, codeValidator, R.string.second_factor_security_code_error))
    )

    override fun createUiState() = UiState()
}
