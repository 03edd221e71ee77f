package com.sydaren.mobile.impl

/**
 * Told when the session key of the API session changes (stored, refreshed or dropped), to persist it.
 * NetworkSession hands over its LtSession (SecureJwtChangeListener stores it); SessionManager hands
 * over its DeviceCredentials, which reach onSessionPersisted (SessionPersister stores them).
 */
interface JwtChangeListener {
    fun onJwtChanged(session: LtSession) {}

    fun onJwtChanged(session: DeviceCredentials) = onSessionPersisted(session)

    fun onSessionPersisted(persistedSessionContext: DeviceCredentials) {}
}
