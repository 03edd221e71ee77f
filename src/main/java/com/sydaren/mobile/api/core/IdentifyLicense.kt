package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * This forwards deviceCode unchanged to the member identifyLicense.
 */
public suspend fun LTUnauthenticatedAPI.identifyLicense(deviceCode: String): ApiResult<LTIdentifyLicenceResponse, Any?> =
    identifyLicense(deviceCode)
