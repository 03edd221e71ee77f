/*
 * Second-factor view model that supplies one input field of at most eight characters checked by
 * otpValidator, three string labels built from ErrorMessages, and a UiState2 flow. Setting
 * transactionAssociation stores it in the parent, emits a UiState2 whose first value is 2 and
 * whose second is the previous isEnabled, then disables input. For DPM and DP780 auth types it
 * also copies the payload and turns it into the icon drawable. authType falls back to DPM when
 * authParams yields none.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.res.ErrorMessages
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@InjectableViewModel
class VtsSecondFactorViewModel(contextWrapper: ContextWrapper,
                            secondaryCountDownModel: CountDownModel,
                            ltUnauthenticatedAPI: UnauthenticatedApi,
                            otpValidator: TextValidator,
                            secondFactorRouterService: LoginAuthFlow
) : SecondFactorViewModel(contextWrapper, secondaryCountDownModel, ltUnauthenticatedAPI, secondFactorRouterService) {

    override val countDownState: CountDownState =
        CountDownState(contextWrapper, listOf(
            CountDownState.Field(
                input = observableLabel,
                error = observableHint, isEmpty = true,
                validator = otpValidator, errorRes = ErrorMessages.otpError,
                maxLength = 8
            )
        )
        )

    override var icon: Drawable? = null

    /**
     * Each label keeps one private backing instance, so observers of primaryLabel, headerText and
     * secondaryLabel get the same object on every read; errorMessage is the one behind headerText.
     */
    private val primaryText: MutableLiveData<String> = createStringLiveData(ErrorMessages.primaryText)
    override val primaryLabel: MutableLiveData<String> get() = primaryText
    private val errorMessage: MutableLiveData<String> = createStringLiveData(ErrorMessages.headerText)
    override val headerText: MutableLiveData<String> get() = errorMessage
    private val secondaryLabelText: MutableLiveData<String> = createStringLiveData(ErrorMessages.secondaryText)
    override val secondaryLabel: MutableLiveData<String> get() = secondaryLabelText

    /** Internal ui state holder */
    val uiState = MutableStateFlow(UiState2(0, true))
    /** Read-only view of [uiState], created once */
    val uiStateFlow: StateFlow<UiState2> = uiState.asStateFlow()

    override fun createUiState() = UiState()

    override var transactionAssociation: TransactionAssociation?
        get() = super.transactionAssociation
        set(transactionAssociation) {
        super.transactionAssociation = transactionAssociation

        // Runs before isEnabled is cleared, so if isEnabled was true the state becomes UiState2(2,
        // true) while isEnabled ends up false.
        uiState.update {
            UiState2(2, isEnabled)
        }
        isEnabled = false

        if (transactionAssociation==null) {
            icon = null
        } else {
            // Other auth types leave icon and transactionPayload unchanged.
            when (authType) {
                LTEnumAuthType.DPM, LTEnumAuthType.DP780-> {
                    transactionPayload = transactionAssociation.transactionPayload
                    // context!! throws if the context is null.
                    val drawable = transactionAssociation.transactionPayload.toBitmapDrawable(context!!)
                    icon = drawable
                }
                else -> {}
            }
        }
        }

    override val authType: LTEnumAuthType
        get() = authParams?.type?.authType ?: LTEnumAuthType.DPM

}
