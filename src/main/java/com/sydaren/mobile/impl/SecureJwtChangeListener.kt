package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.apiJWTKeyExpirationDate

/**
 * Keeps the API session's key in secure storage: each change of the session (a key stored after
 * login, a refreshed key, a dropped one) writes the key and its expiry, so the next start of the
 * app resumes the session (ApiModule reads both back into the NetworkSession).
 */
class SecureJwtChangeListener(private val secureStorage: SecureStorage) : JwtChangeListener {
    override fun onJwtChanged(session: LtSession) {
        secureStorage.apiJWTKey = session.sessionKey()
        secureStorage.apiJWTKeyExpirationDate = session.expiryDate()
    }
}
