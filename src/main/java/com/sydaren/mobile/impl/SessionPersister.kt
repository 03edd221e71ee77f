package com.sydaren.mobile.impl

/**
 * Writes the data of a persisted session into secure storage.
 */
@Keep2
class SessionPersister(
    secureStorage: SecureStorage2
) : JwtChangeListener {
    @JvmField
    val storage: SecureStorage2 = secureStorage

    /**
     * save runs only after all three values are set, so they are persisted together; without a JWT
     * key nothing is written and stored values stay as they were.
     */
    override fun onSessionPersisted(persistedSessionContext: DeviceCredentials) {
        // Only store the data when a JWT key is present.
        if (persistedSessionContext.hasJwtKey()) {
            storage.setJwtKey(persistedSessionContext.getJwtKey())
            storage.setJwtExpirationDate(persistedSessionContext.getJwtExpirationDate())
            storage.setInternalUserId(persistedSessionContext.getInternalUserId())
            storage.save()
        }
    }
}
