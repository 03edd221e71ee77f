package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * @param ltTransactionApi [LtTransactionApi] The API client to use.
 * @param spId [String] A String representing a Service Provider ID.
 */
class LTTransactionAPIFetchSPDetailsBlock(
    private val ltTransactionApi: LtTransactionApi,
    private val spId: String,
) {
    /**
     * spId is not checked here. It goes to requestSPDetails exactly as given at construction.
     */
    suspend operator fun invoke(): ApiResult<LTSPConfigurationResponse, *> =
        ltTransactionApi.fetchSPDetails(
            spId = spId,
        )
}
