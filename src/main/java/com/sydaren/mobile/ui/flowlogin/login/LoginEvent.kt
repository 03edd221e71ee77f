/*
 * Sealed set of one-shot login UI events, each carrying what its handler needs: a
 * challenge-question flag, offered auth types with the user id, a location handler for a
 * permission prompt, or a flow state for the device second factor. LoginUiState holds at most one
 * at a time.
 */
package com.sydaren.mobile.ui.flowlogin.login

import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.UiEvent
import com.sydaren.mobile.shared.model.LoginAuthTypeParams

@Keep
sealed class LoginEvent: UiEvent() {

    @Keep
    data class RequireChallengeQuestion(val requireChallengeQuestion: Boolean): LoginEvent()
    @Keep
    data class SkipChallengeQuestion(val requireChallengeQuestion: Boolean): LoginEvent()
    /**
     * A plain class rather than a data class, so two instances are equal only when they are the
     * same object.
     */
    @Keep
    class SelectAuthTypes(
        val authTypes: Array<LoginAuthTypeParams>,
        val userId: String
    ): LoginEvent()

    @Keep
    data object Empty: LoginEvent()

    @Keep
    data class AskGPSPermission(val locationHandler: LocationHandler): LoginEvent()

    @Keep
    data class ShowDevice2Factor(val direction: LoginFlowState, val userId: String): LoginEvent()
}
