/*
 * Parameterless suspending extension that returns getDeactivationTransaction's result as is, so it
 * must be called from a coroutine.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

suspend fun AuthenticatedApi.getDeactivationTransactionRequest(): ApiResult<LTTransactionPayloadDataResponse, *> {
    return getDeactivationTransaction()
}
