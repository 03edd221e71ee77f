package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.impl.ApiResult

/**
 * Purpose Call the FLOW activated sign endpoint
 *
 * @param sessionRefresherApi [SessionRefresherApi]
 * @param transactionId [String]
 * @param otp [String]
 */
internal class LTSessionRefresherAPISignSessionRefreshBlock(
    private val sessionRefresherApi: SessionRefresherApi,
    private val transactionId: String,
    private val otp: String,
) {
    /**
     * The transaction id and OTP are fixed at construction, so each sign attempt with a new OTP
     * needs a new block.
     */
    suspend operator fun invoke(): ApiResult<LTSessionJWTData, *> =
        sessionRefresherApi.signSessionRefresh(transactionId, otp)
}
