package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.graphics.drawable.Drawable

import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.ui.flowlogin.secondfactor.SecondFactorViewModel

@Keep2
class Go6SecondFactorViewModel constructor(
	contextWrapper: ContextWrapper,
	secondaryCountDownModel: CountDownViewModel,
	ltUnauthenticatedAPI: LTUnauthenticatedAPI,
	otpValidator: OtpCodeParser,
	secondFactorRouterService: SecondFactorRouterService
) : SecondFactorViewModel(contextWrapper, secondaryCountDownModel, ltUnauthenticatedAPI, secondFactorRouterService) {

	override val headerText
		get() = mutableErrorMessage

	override val primaryText
		get() = mutableViewTitle

	override val secondaryText
		get() = mutableActionLabel

	override val authType: LTEnumAuthType
		get() = LTEnumAuthType.GO6

	override val countDownState: CountDownState
		get() = mutableOptField

	override fun createUiState() = uiState

	/**
	 * Retries compare-and-set until the state holds a fresh countdown value, then disables input.
	 */
	override fun setTransactionAssociation(t: TransactionAssociation?) {
		super.setTransactionAssociation(t)
		val state = mutableUiState
		do {
			val current = state.value
		} while (!state.compareAndSet(current, TimedOtpPresenterState2(2, countdownValue())))
		setEnabled(false)
	}

	/**
	 * A single OTP field that expects 6 characters, checked by otpValidator.
	 */
	private val mutableOptField: CountDownState = CountDownState(
		contextWrapper,
		listOf(
			CountDownState.Config(
				otpFieldTitle(),
				otpFieldHint(),
				true,
				otpValidator,
				Resources2.ErrorMessages.otpInputLabel,
				inputLength = 6
			)
		)
	)

	private val mutableViewTitle = this.createStringLiveData(Resources2.ErrorMessages.primaryTitle)

	private val mutableErrorMessage = this.createStringLiveData(Resources2.ErrorMessages.headerTitle)

	private val mutableActionLabel = this.createStringLiveData(Resources2.ErrorMessages.secondaryTitle)
	override val icon: Drawable? = ResourceHelper.getDrawable(appContext(), Resources2.Drawables.secondFactorIcon)

	private val mutableUiState = TimedOtpPresenterState2.createFlow()
	/**
	 * This must stay declared after mutableUiState, which it wraps, because properties initialize
	 * in declaration order.
	 */
	private val uiState = FlowBuilders.asStateFlow(mutableUiState)
}
