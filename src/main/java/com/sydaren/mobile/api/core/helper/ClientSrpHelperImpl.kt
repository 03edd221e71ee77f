/*
 * Creates client-side SRP objects from one shared configuration. createClient wraps a verifier and
 * createSession wraps a session, and each returns null instead of throwing when creation fails.
 */
package com.sydaren.mobile.api.core.helper

import com.sydaren.mobile.impl.PasswordVerifier
import com.sydaren.mobile.impl.SrpClient
import com.sydaren.mobile.impl.SrpHelper
import com.sydaren.mobile.impl.SrpParameters
import lu.sydaren.srp.core.client.SrpClientSession
import lu.sydaren.srp.core.client.SrpVerifier
import lu.sydaren.srp.core.common.SrpConfiguration

/**
 * SRP helper class for client side.
 */
internal class ClientSrpHelperImpl : SrpHelper {
    /**
     * Configuration.
     */
    private val configuration: SrpConfiguration by lazy {
        // Built on first use, then reused by both methods.
        SrpConfiguration.builder().build(SrpParameters.CLIENT)
    }

    override fun createClient(username: String, password: String): PasswordVerifier? = try {
        PasswordVerifier(
            SrpVerifier.create(configuration, username, password.toCharArray())
        )
    } catch (any: Exception) {
        // Every exception becomes null, so callers must handle null and get no cause.
        null
    }

    override fun createSession(
        username: String,
        password: String,
        salt: ByteArray,
        serverPublicValue: ByteArray
    ): SrpClient? = try {
        // The salt and server public value are passed to the session as given.
        SrpClient(
            SrpClientSession.create(configuration, username, password.toCharArray(), salt, serverPublicValue)
        )
    } catch (any: Exception) {
        null
    }


}
