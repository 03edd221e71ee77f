package com.sydaren.mobile.impl

/** The device slot the server's identification code names, which the activation request sends. */
fun interface DeviceRepository {
    suspend fun getSlotId(identificationCode: String): String
}
