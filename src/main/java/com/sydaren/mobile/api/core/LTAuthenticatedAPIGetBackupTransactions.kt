/*
 * Suspending extension that fetches backup transactions for the given mode by delegating to
 * getBackupTransactions.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

suspend fun AuthenticatedApi.getBackupTransactionsRequest(
    mode: LTEnumBackupTransactionMode,
): ApiResult<LTTransactionPayloadDataResponse, *> {
    // The mode is not checked here, and the result comes back unchanged.
    return getBackupTransactions(mode)
}
