package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTDPMDeviceData

/** The backend calls of the history's outcome row: the data of the device that answered a transaction. */
interface MobileApi {
    suspend fun getDeviceData(deviceId: String): ApiResult<LTDPMDeviceData, Any>
}
