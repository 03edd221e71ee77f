/*
 * Asks LTUnauthenticatedAPI for a second-factor transaction payload for one device type.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * deviceType is passed through unchanged.
 */
public suspend fun LTUnauthenticatedAPI.get2ndFactorTransaction(deviceType: LTEnumDeviceType): ApiResult<LTTransactionPayloadDataResponse, Any?> =
    get2ndFactorTransaction(deviceType)
