package com.sydaren.mobile.impl

import com.sydaren.mobile.api.model.ChallengeQuestion

/** What the server returns for an activation: the session, the Digipass instance data, the device's instance id and the security questions. */
data class ActivationPayload(
    val sessionId: String,
    val instanceData: String,
    val instanceId: String,
    val challengeQuestions: List<ChallengeQuestion>? = null,
)
