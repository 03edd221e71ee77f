package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.apiJWTKeyExpirationDate
import com.sydaren.mobile.vasco.storage.userInternalId

/**
 * Writes the data of a persisted session into secure storage.
 */
@Keep2
class SessionPersister(
    secureStorage: SecureStorage
) : JwtChangeListener {
    @JvmField
    val storage: SecureStorage = secureStorage

    /**
     * save runs only after all three values are set, so they are persisted together; without a JWT
     * key nothing is written and stored values stay as they were.
     */
    override fun onSessionPersisted(persistedSessionContext: DeviceCredentials) {
        // Only store the data when a JWT key is present.
        if (persistedSessionContext.hasJwtKey) {
            storage.apiJWTKey = persistedSessionContext.jwtKey
            storage.apiJWTKeyExpirationDate = persistedSessionContext.jwtExpirationDate
            storage.userInternalId = persistedSessionContext.internalUserId
            storage.save()
        }
    }
}
