// Replacement for the maker's SRP library (not served): the salt and verifier v = g^x mod N that
// registration sends to the server; the arithmetic is BouncyCastle's SRP-6a.
package lu.sydaren.srp.core.client;

import java.security.SecureRandom;
import java.util.Arrays;

import lu.sydaren.srp.core.common.SrpConfiguration;
import lu.sydaren.srp.core.common.SrpGroupParameters;

import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator;
import org.bouncycastle.util.BigIntegers;

public final class SrpVerifier {

    private final byte[] salt;
    private final byte[] verifier;

    private SrpVerifier(byte[] salt, byte[] verifier) {
        this.salt = salt;
        this.verifier = verifier;
    }

    /** Draws a fresh salt; the password array is wiped. */
    public static SrpVerifier create(SrpConfiguration configuration, String username, char[] password) {
        byte[] salt = new byte[configuration.getSaltLength()];
        new SecureRandom().nextBytes(salt);
        byte[] identity = SrpConfiguration.encodeUsername(username);
        byte[] secret = SrpConfiguration.encodePassword(password);
        Arrays.fill(password, '\0');
        try {
            SrpGroupParameters group = configuration.getParameters();
            SRP6VerifierGenerator generator = new SRP6VerifierGenerator();
            generator.init(group.getN(), group.getG(), group.newDigest());
            return new SrpVerifier(salt, BigIntegers.asUnsignedByteArray(generator.generateVerifier(salt, identity, secret)));
        } finally {
            Arrays.fill(secret, (byte) 0);
        }
    }

    public byte[] getSalt() {
        return salt.clone();
    }

    public byte[] getVerifier() {
        return verifier.clone();
    }
}
