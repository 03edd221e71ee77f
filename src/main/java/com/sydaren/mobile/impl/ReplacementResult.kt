package com.sydaren.mobile.impl

/** An activation the server accepted: the request and the session it opened. */
data class ReplacementResult(val activation: ReplacementRequest, val session: ActivationPayload)
