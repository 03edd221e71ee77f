package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.ui.flowlogin.challengequestions.Model

/** What the challenge question step's model asks its screen to do. */
sealed class ChallengeAction {
    /** The server took the answers: on to the next step. */
    object NavigateNext : ChallengeAction()

    class Error(val error: LTError) : ChallengeAction()

    /** Three answers are given; the user looks them over before they are sent. */
    class ShowConfirmation(val answers: List<Model.ChallengeAnswer>) : ChallengeAction()
}
