package com.sydaren.mobile.impl

import com.sydaren.mobile.api.model.Challenge

/**
 * An error answered by the backend, by its error code (see errorHandler.OnlineError); a locked
 * short activation may come with the SMS link challenge that unlocks it ([deepLink]).
 */
data class ApiError(val code: String?, val deepLink: Challenge.SmsChallenge? = null)
