package com.sydaren.mobile.impl

/** Registers this device against an activation message and signs secure-channel payloads with the PIN. */
interface AuthService {
    /** The response to [message], from the vectors it creates; they are stored with the fingerprint. */
    suspend fun register(message: String): Result<String>

    /** The signature of [payload] after [pincode] checked out against the stored vectors. */
    suspend fun signPayload(payload: String, pincode: ByteArray): Result<String>
}

/** The app configuration, under the name the exchange authentication takes it. */
typealias SdkConfig = AppConfig

/** The static vector text of the configuration, from which a registration creates the vectors. */
internal fun activationParameters(config: SdkConfig): String? = config.securityConfig?.staticVector?.getValue()
