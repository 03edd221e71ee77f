// Replacement for the maker's SRP library (not served): an SRP-6a group (N, g) and its hash function.
package lu.sydaren.srp.core.common;

import java.math.BigInteger;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.SRP6GroupParameters;

public final class SrpGroupParameters {

    /** The 2048-bit group of RFC 5054 with SHA-256. */
    public static final SrpGroupParameters RFC5054_2048_SHA256 =
            new SrpGroupParameters(SRP6StandardGroups.rfc5054_2048, "SHA-256");

    private final SRP6GroupParameters group;
    private final String digestAlgorithm;

    public SrpGroupParameters(SRP6GroupParameters group, String digestAlgorithm) {
        if (!"SHA-256".equals(digestAlgorithm) && !"SHA-1".equals(digestAlgorithm)) {
            throw new IllegalArgumentException("Unsupported SRP hash " + digestAlgorithm);
        }
        this.group = group;
        this.digestAlgorithm = digestAlgorithm;
    }

    public BigInteger getN() {
        return group.getN();
    }

    public BigInteger getG() {
        return group.getG();
    }

    public Digest newDigest() {
        return "SHA-256".equals(digestAlgorithm) ? new SHA256Digest() : new SHA1Digest();
    }
}
