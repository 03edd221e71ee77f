package com.sydaren.mobile.impl

import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.api.model.ChallengeQuestion
import com.sydaren.mobile.api.model.DeviceActivationDataDTO
import com.sydaren.mobile.api.model.UserDetails
import com.sydaren.mobile.ui.common.ActivationType
import com.sydaren.mobile.ui.onlineActivation.OnlineActivationActivityPresenter

/** The online activation wizard's step and the data gathered so far, as the presenter saves and restores it. */
data class OnlineActivationState(
    val step: OnlineActivationActivityPresenter.ActivationStep?,
    val instance: String?,
    val userId: String?,
    val code: String?,
    val password: String?,
    val activationData: ActivationData?,
    val deviceKey: String?,
    val smsChallenge: Challenge.SmsChallenge?,
    val emailChallenge: Challenge.EmailChallenge?,
    val sessionId: String?,
    val pinCode: String?,
    val userDetails: UserDetails?,
    val challengeQuestions: List<ChallengeQuestion>?,
    val activationType: ActivationType?,
    val deviceType: String?,
    val deviceActivationData: DeviceActivationDataDTO?,
    val otpMethods: List<String>?,
    val requiresTerms: Boolean,
    val otpCode: String?,
)
