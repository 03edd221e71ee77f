package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequestGps

/**
 * The short-lived part of the API session, kept only during login and activation: the SRP
 * exchange and its key, the entered password, the activation code and the second factor used.
 */
class TransientContext {
    /** The SRP alias of the user who is logging in. */
    var username: String? = null
        private set
    var activationCode: String? = null
        private set
    var authType: LTEnumAuthType? = null
    var gps: LTValidateSessionKeyRequestGps? = null
        private set
    private var srpSession: String? = null
    private var client: SrpClient? = null
    private var key: ByteArray? = null
    private var password: ByteArray? = null

    fun startSrpSession(alias: String, srpSessionId: String, srpClient: SrpClient) {
        username = alias
        srpSession = srpSessionId
        client = srpClient
    }

    fun srpSessionId(): String? = srpSession

    fun srpClient(): SrpClient? = client

    fun setSessionKey(sessionKey: ByteArray, gpsData: LTValidateSessionKeyRequestGps?) {
        key = sessionKey
        gps = gpsData
    }

    fun sessionKey(): ByteArray? = key

    fun setEncodedPassword(encodedPassword: ByteArray) {
        password = encodedPassword
    }

    fun encodedPassword(): ByteArray? = password

    fun storeActivationCode(code: String) {
        activationCode = code
    }

    /** Drops the SRP exchange, its key and the password. */
    fun clear() {
        srpSession = null
        client = null
        key = null
        password = null
    }

    /** Drops everything, as for a new login. */
    fun reset() {
        clear()
        username = null
        activationCode = null
        authType = null
        gps = null
    }
}
