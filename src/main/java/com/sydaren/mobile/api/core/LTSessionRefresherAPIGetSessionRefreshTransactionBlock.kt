package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * Purpose Call the FLOW activated GET transaction endpoint
 *
 * @param sessionRefresherApi [SessionRefresherApi]
 */
internal class LTSessionRefresherAPIGetSessionRefreshTransactionBlock(
    private val sessionRefresherApi: SessionRefresherApi,
) {
    /**
     * The ApiResult is returned unchanged. This block adds no handling of its own.
     */
    suspend operator fun invoke(): ApiResult<LTTransactionPayloadDataResponse, *> =
        sessionRefresherApi.getSessionRefreshTransaction()
}
