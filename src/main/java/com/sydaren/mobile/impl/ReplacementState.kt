package com.sydaren.mobile.impl

import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.api.model.DeviceActivationDataDTO

/** The outcome of a device's authentication in the legacy online activation. */
sealed class ReplacementState {
    /** The device is activated. */
    class Success(val result: ReplacementResult) : ReplacementState()

    /** The user picks which of their devices the new one replaces. */
    class ManualReplacement(val data: DeviceActivationDataDTO) : ReplacementState()

    /** The server sent an SMS challenge (a code or a link) before it activates. */
    class ChallengeRequired(val request: ReplacementRequest, val challenge: Challenge.SmsChallenge) : ReplacementState()

    class ServerError(val error: ApiError) : ReplacementState()

    class Failure(val error: Throwable) : ReplacementState()
}
