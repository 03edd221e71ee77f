// Replacement for the maker's SRP library (not served): the client side of one SRP-6a login. Given the
// server's salt and public value B it computes the client public value A, the evidence M1 and the session
// key, and checks the server's evidence M2; the arithmetic is BouncyCastle's SRP-6a.
package lu.sydaren.srp.core.client;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import lu.sydaren.srp.core.common.SrpConfiguration;
import lu.sydaren.srp.core.common.SrpGroupParameters;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Client;
import org.bouncycastle.util.BigIntegers;

public final class SrpClientSession {

    private final SRP6Client client;
    private final byte[] clientPublicValue;
    private final byte[] clientEvidence;

    private SrpClientSession(SRP6Client client, byte[] clientPublicValue, byte[] clientEvidence) {
        this.client = client;
        this.clientPublicValue = clientPublicValue;
        this.clientEvidence = clientEvidence;
    }

    /**
     * Throws an IllegalArgumentException when the server's public value is not acceptable
     * (0 mod N). The password array is wiped.
     */
    public static SrpClientSession create(SrpConfiguration configuration, String username, char[] password,
                                          byte[] salt, byte[] serverPublicValue) {
        byte[] identity = SrpConfiguration.encodeUsername(username);
        byte[] secret = SrpConfiguration.encodePassword(password);
        Arrays.fill(password, '\0');
        try {
            SrpGroupParameters group = configuration.getParameters();
            SRP6Client client = new SRP6Client();
            client.init(group.getN(), group.getG(), group.newDigest(), new SecureRandom());
            BigInteger a = client.generateClientCredentials(salt, identity, secret);
            client.calculateSecret(new BigInteger(1, serverPublicValue));
            byte[] evidence = BigIntegers.asUnsignedByteArray(client.calculateClientEvidenceMessage());
            return new SrpClientSession(client, BigIntegers.asUnsignedByteArray(a), evidence);
        } catch (CryptoException e) {
            throw new IllegalArgumentException("SRP server values rejected", e);
        } finally {
            Arrays.fill(secret, (byte) 0);
        }
    }

    /** A, sent to the server. */
    public byte[] getClientPublicValue() {
        return clientPublicValue.clone();
    }

    /** M1, the client's proof, sent to the server. */
    public byte[] getClientEvidence() {
        return clientEvidence.clone();
    }

    /** True when [serverEvidence] is the M2 that a server holding the verifier computes. */
    public boolean verifyServerEvidence(byte[] serverEvidence) {
        try {
            return serverEvidence != null && client.verifyServerEvidenceMessage(new BigInteger(1, serverEvidence));
        } catch (CryptoException e) {
            return false;
        }
    }

    /** K = H(S), the shared session key; only after the server's evidence was verified. */
    public byte[] getSessionKey() {
        try {
            return BigIntegers.asUnsignedByteArray(client.calculateSessionKey());
        } catch (CryptoException e) {
            throw new IllegalStateException("SRP server evidence not verified yet", e);
        }
    }
}
