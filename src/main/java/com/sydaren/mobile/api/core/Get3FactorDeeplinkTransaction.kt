/*
 * Fetches a transaction payload by deeplink id through LTUnauthenticatedAPI.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * deeplinkId is forwarded unchanged to the same-named call.
 */
public suspend fun LTUnauthenticatedAPI.get3FactorDeeplinkTransaction(deeplinkId: String): ApiResult<LTTransactionPayloadDataResponse, Any?> =
    get3FactorDeeplinkTransaction(deeplinkId)
