/*
 * Logs in through LTUnauthenticatedAPI and returns a session key validation response.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequestGps
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * userId and password are both Strings, so a swapped call still compiles; keep their order.
 */
public suspend fun LTUnauthenticatedAPI.login(
    userId: String,
    password: String,
    gpsData: LTValidateSessionKeyRequestGps,
): ApiResult<LTValidateSessionKeyResponse, Any?> =
    login(userId, password, gpsData)
