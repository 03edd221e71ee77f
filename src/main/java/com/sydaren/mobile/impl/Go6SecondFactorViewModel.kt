/*
 * View model for the GO6 second-factor step. It supplies the header, title and action labels from
 * fixed resources, a single OTP input of at most six characters checked by otpValidator, and the
 * second-factor icon. The overriding getters read the private fields below at access time. Setting
 * transactionAssociation also pushes a new UI state into a state flow and then clears isEnabled.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel
import kotlinx.coroutines.flow.asStateFlow

@Keep2
class Go6SecondFactorViewModel constructor(
	contextWrapper: ContextWrapper,
	secondaryCountDownModel: CountDownModel,
	ltUnauthenticatedAPI: UnauthenticatedApi,
	otpValidator: OtpValidator,
	secondFactorRouterService: LoginAuthFlow
) : SecondFactorViewModel(contextWrapper, secondaryCountDownModel, ltUnauthenticatedAPI, secondFactorRouterService) {

	override val headerText
		get() = mutableErrorMessage

	override val primaryLabel
		get() = mutableViewTitle

	override val secondaryLabel
		get() = mutableActionLabel

	override val authType: LTEnumAuthType
		get() = LTEnumAuthType.GO6

	override val countDownState: CountDownState
		get() = mutableOptField

	override fun createUiState() = UiState()

	override var transactionAssociation: TransactionAssociation?
		get() = super.transactionAssociation
		set(t) {
		super.transactionAssociation = t
		val state = mutableUiState
		// Retries compareAndSet until it succeeds, so the new state replaces whatever another
		// writer stored meanwhile. The value read is used only for the comparison.
		do {
			val current = state.value
		} while (!state.compareAndSet(current, UiState2(2, isEnabled)))
		// Cleared after the state is built, so the pushed UI state carries the isEnabled value
		// from before this assignment.
		isEnabled = false
	}

	private val mutableOptField: CountDownState = CountDownState(
		contextWrapper,
		listOf(
			CountDownState.Field(
				observableLabel,
				observableHint,
				true,
				otpValidator,
				Resources2.ErrorMessages.otpInputLabel,
				maxLength = 6
			)
		)
	)

	private val mutableViewTitle = this.createStringLiveData(Resources2.ErrorMessages.primaryTitle)

	private val mutableErrorMessage = this.createStringLiveData(Resources2.ErrorMessages.headerTitle)

	private val mutableActionLabel = this.createStringLiveData(Resources2.ErrorMessages.secondaryTitle)
	override val icon: Drawable? = ContextCompat.getDrawable(contextWrapper, Resources2.Drawables.secondFactorIcon)

	private val mutableUiState = UiState2.createStateFlow()
	private val uiState = mutableUiState.asStateFlow()
}
