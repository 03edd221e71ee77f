package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.res.ErrorMessages
import com.sydaren.mobile.ui.flowlogin.secondfactor.BaseSecondFactorViewModel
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
) : BaseSecondFactorViewModel(contextWrapper, secondaryCountDownModel, ltUnauthenticatedAPI, secondFactorRouterService) {

    /**
     * One editable OTP field of exactly 8 characters, checked by otpValidator and showing
     * ErrorMessages.otpError when that check fails.
     */
    override val otpViewModel: CountDownState =
        CountDownState(contextWrapper, listOf(
            CountDownState.Config<String>(
                label = observableLabel,
                hint = observableHint, editable = true,
                validator = otpValidator, errorMessage = ErrorMessages.otpError,
                inputLength = 8
            )
        )
        )

    override var icon: Drawable? = null

    private val primaryLabel: MutableLiveData<String> = createStringLiveData(ErrorMessages.primaryText)
    override val primaryText: MutableLiveData<String> get() = primaryLabel
    private val errorMessage: MutableLiveData<String> = createStringLiveData(ErrorMessages.headerText)
    override val headerText: MutableLiveData<String> get() = errorMessage
    private val secondaryLabel: MutableLiveData<String> = createStringLiveData(ErrorMessages.secondaryText)
    override val secondaryText: MutableLiveData<String> get() = secondaryLabel

    /** Internal ui state holder */
    val uiState = MutableStateFlow(UiState.initial())
    /** Read-only view of [uiState], created once */
    override val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    override fun setTransactionAssociation(transactionAssociation: TransactionAssociation?) {
        super.setTransactionAssociation(transactionAssociation)

        // The state takes the current value of enabled before the next line clears it, so these
        // two steps must stay in this order.
        uiState.update {
            UiState(2, enabled)
        }
        enabled = false

        // A null association clears the displayed drawable. Any other association refreshes it
        // only for the auth types listed below.
        if (transactionAssociation==null) {
            stateLiveData.setValue(null)
        } else {
            when (authType) {
                // Only DPM and DP780 carry a payload that is stored and rendered as a drawable.
                // For other types the previous drawable stays as it was.
                LTEnumAuthType.DPM, LTEnumAuthType.DP780-> {
                    transactionPayload = transactionAssociation.transactionPayload
                    val drawable = transactionAssociation.transactionPayload.toBitmapDrawable(context())
                    stateLiveData.setValue(drawable)
                }
                else -> {}
            }
        }
    }

    /**
     * Falls back to DPM when there is no route or no auth params.
     */
    override val authType: LTEnumAuthType
        get() = secondFactorRoute?.authParams?.type ?: LTEnumAuthType.DPM

}
