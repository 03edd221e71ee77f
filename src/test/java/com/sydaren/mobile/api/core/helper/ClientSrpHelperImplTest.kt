/*
 * Checks the app's SRP-6a client helper against a Bouncy Castle SRP6Server set up from the
 * verifier that the same helper registered. Each test calls login to get a server and a client
 * session answering the server's B. The tests then feed the client's A and proof to the server, or
 * a server proof to the client.
 */
package com.sydaren.mobile.api.core.helper

import java.math.BigInteger
import java.security.SecureRandom
import org.bouncycastle.crypto.agreement.srp.SRP6Server
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.util.BigIntegers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SRP-6a login of the app's helper against a server computed here from the registered verifier. */
class ClientSrpHelperImplTest {
    private val helper = ClientSrpHelperImpl()
    /**
     * JUnit makes a new instance per test, so each test registers afresh with its own salt and
     * verifier.
     */
    private val registered = helper.createClient("ALICE", "pa55word")!!

    /** A server holding the registered verifier, and a client that answered its B with [password]. */
    private fun login(password: String): kotlin.Pair<SRP6Server, com.sydaren.mobile.impl.SrpClient> {
        val server = SRP6Server()
        server.init(SRP6StandardGroups.rfc5054_2048, BigInteger(1, registered.verifier), SHA256Digest(), SecureRandom())
        val b = BigIntegers.asUnsignedByteArray(server.generateServerCredentials())
        // The !! makes a null session fail the test here, before any server check runs.
        return server to helper.createSession("ALICE", password, registered.salt!!, b)!!
    }

    @Test
    fun handshakeAgreesOnTheSessionKey() {
        val (server, client) = login("pa55word")

        server.calculateSecret(BigInteger(1, client.publicEphemeral))
        assertTrue(server.verifyClientEvidenceMessage(BigInteger(1, client.proof)))
        val serverProof = BigIntegers.asUnsignedByteArray(server.calculateServerEvidenceMessage())

        // When M2 checks out, verifyServerProof returns the client's session key, which must equal
        // the server's key byte for byte.
        assertArrayEquals(BigIntegers.asUnsignedByteArray(server.calculateSessionKey()), client.verifyServerProof(serverProof))
    }

    @Test
    fun wrongPasswordIsRejectedByTheServer() {
        val (server, client) = login("wrong")

        server.calculateSecret(BigInteger(1, client.publicEphemeral))
        assertFalse(server.verifyClientEvidenceMessage(BigInteger(1, client.proof)))
    }

    @Test
    fun forgedServerProofGivesNoKey() {
        // Thirty-two bytes of 7 make a wrong M2, for which the client must return null instead of
        // a key.
        assertNull(login("pa55word").second.verifyServerProof(ByteArray(32) { 7 }))
    }
}
