package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequestGps

/**
 * Internal session state holder for the authentication flow.
 *
 * Stores intermediate values (session ID, GPS data, session key, tokens)
 * across the multi-step authentication process. All fields are nullable
 * and cleared by [clearAll] when the authentication state needs to reset.
 */
class AuthSessionHolder {
    var sessionId: String? = null
        private set
    var data: SrpClient? = null
        private set
    var userAlias: String? = null
        private set
    /**
     * This is the only field with a public setter.
     */
    var sessionToken: String? = null
    var sessionKey: ByteArray? = null
        private set
    var mobileFirstPasswordHash: ByteArray? = null
        private set
    private var gps: LTValidateSessionKeyRequestGps? = null
    var authType: LTEnumAuthType? = null
        private set

    /**
     * authType is not cleared, so the chosen method survives a reset.
     */
    fun clearAll() {
        sessionId = null
        gps = null
        data = null
        userAlias = null
        sessionToken = null
        sessionKey = null
        mobileFirstPasswordHash = null
    }

    /**
     * Keeps alias, session data, token and GPS; drops only the key material and the session ID.
     */
    fun clearSessionKey() {
        sessionKey = null
        sessionId = null
        mobileFirstPasswordHash = null
    }

    fun updateAuthType(method: LTEnumAuthType) {
        authType = method
    }

    fun updateMobileFirstPasswordHash(mobileFirstPasswordHash: ByteArray) {
        this.mobileFirstPasswordHash = mobileFirstPasswordHash
    }

    fun setSession(userAlias: String, sessionId: String, data: SrpClient) {
        this.sessionId = sessionId
        this.data = data
        this.userAlias = userAlias
    }

    /**
     * Storing a key discards the session data. gps may be null.
     */
    fun setSessionKeyWithGps(sessionKey: ByteArray, gps: LTValidateSessionKeyRequestGps?) {
        this.sessionKey = sessionKey
        this.gps = gps
        data = null
    }
}
