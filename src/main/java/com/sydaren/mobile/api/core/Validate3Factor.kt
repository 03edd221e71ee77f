/*
 * Validates a third factor for a blocked type through LTUnauthenticatedAPI, returning an
 * activation success response.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.impl.ApiResult

/**
 * Four of the five parameters are Strings, so a reordered call still compiles; keep this order.
 */
public suspend fun LTUnauthenticatedAPI.validate3Factor(
    type: LTEnum3FactorBlockedType,
    otp: String,
    transactionId: String,
    deeplinkId: String,
    deeplinkSecretValue: String,
): ApiResult<LTActivationSuccesResponse, Any?> =
    validate3Factor(type, otp, transactionId, deeplinkId, deeplinkSecretValue)
