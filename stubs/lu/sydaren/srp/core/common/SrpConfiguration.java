// Replacement for the maker's SRP library (not served): the group, hash and salt length both sides of an
// SRP-6a exchange agree on, and the encoding of credentials (NFC-normalized UTF-8).
package lu.sydaren.srp.core.common;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Arrays;

public final class SrpConfiguration {

    private final SrpGroupParameters parameters;
    private final int saltLength;

    private SrpConfiguration(SrpGroupParameters parameters, int saltLength) {
        this.parameters = parameters;
        this.saltLength = saltLength;
    }

    public static Builder builder() {
        return new Builder();
    }

    public SrpGroupParameters getParameters() {
        return parameters;
    }

    public int getSaltLength() {
        return saltLength;
    }

    public static byte[] encodeUsername(String username) {
        return Normalizer.normalize(username, Normalizer.Form.NFC).getBytes(StandardCharsets.UTF_8);
    }

    /** Encodes the password; the caller wipes its array. */
    public static byte[] encodePassword(char[] password) {
        String normalized = Normalizer.normalize(CharBuffer.wrap(password), Normalizer.Form.NFC);
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(normalized);
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        Arrays.fill(buffer.array(), (byte) 0);
        return bytes;
    }

    public static final class Builder {
        private int saltLength = 16;

        public Builder saltLength(int saltLength) {
            if (saltLength < 8) {
                throw new IllegalArgumentException("SRP salt too short: " + saltLength);
            }
            this.saltLength = saltLength;
            return this;
        }

        public SrpConfiguration build(SrpGroupParameters parameters) {
            if (parameters == null) {
                throw new IllegalArgumentException("SRP group parameters missing");
            }
            return new SrpConfiguration(parameters, saltLength);
        }
    }
}
