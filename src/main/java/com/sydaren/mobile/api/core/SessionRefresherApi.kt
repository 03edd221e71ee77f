package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

/** Renews an expired session: fetch the refresh transaction, then send its signature. */
interface SessionRefresherApi {
    suspend fun signSessionRefresh(transactionId: String, otp: String): ApiResult<LTSessionJWTData, *>

    suspend fun getSessionRefreshTransaction(): ApiResult<LTTransactionPayloadDataResponse, *>
}
