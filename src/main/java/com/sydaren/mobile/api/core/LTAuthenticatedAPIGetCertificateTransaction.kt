/*
 * Parameterless suspending extension that returns getCertificateTransaction's ApiResult unchanged,
 * in the same Request naming as its sibling extensions.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

suspend fun AuthenticatedApi.getCertificateTransactionRequest(): ApiResult<LTTransactionPayloadDataResponse, *> {
    return getCertificateTransaction()
}
