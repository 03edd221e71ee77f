package com.sydaren.mobile.impl

/** The device's push token, which an activation registers. */
fun interface TokenProvider {
    suspend fun getToken(): String
}
