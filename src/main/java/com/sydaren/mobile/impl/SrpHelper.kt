package com.sydaren.mobile.impl

import lu.sydaren.srp.core.client.SrpClientSession
import lu.sydaren.srp.core.client.SrpVerifier
import lu.sydaren.srp.core.common.SrpConfiguration

/** Makes the SRP-6a values of a login and of a new password. */
interface SrpHelper {
    fun createClient(username: String, password: String): PasswordVerifier?

    fun createSession(username: String, password: String, salt: ByteArray, serverPublicValue: ByteArray): SrpClient?

    // Other names callers use for the same calls.
    fun generatePasswordVerifier(username: String, password: String) = createClient(username, password)

    fun createSrpClient(username: String, password: String, salt: ByteArray, serverPublicValue: ByteArray) =
        createSession(username, password, salt, serverPublicValue)

    companion object {
        val defaultConfiguration: SrpConfiguration = SrpConfiguration.builder().build(SrpParameters.CLIENT)
    }
}

/** The salt and verifier that the activation sends for a new password. */
class PasswordVerifier(private val srpVerifier: SrpVerifier) {
    val salt: ByteArray? get() = srpVerifier.salt
    val verifier: ByteArray? get() = srpVerifier.verifier
}

/** The client side of one SRP login: A and M1 to send, and the check of the server's proof M2. */
class SrpClient(private val session: SrpClientSession) {
    val publicEphemeral: ByteArray? get() = session.clientPublicValue
    val proof: ByteArray? get() = session.clientEvidence

    /** The session key when [serverProof] is right, else null. */
    fun verifyServerProof(serverProof: ByteArray): ByteArray? =
        if (session.verifyServerEvidence(serverProof)) session.sessionKey else null
}
