package fm.icelink;

import java.security.SecureRandom;

// Stand-in for the IceLink SDK, which no registry serves: one random source that threads share.
public class LockedRandomizer {
    private static final SecureRandom random = new SecureRandom();

    public static void nextBytes(byte[] bytes) {
        synchronized (random) {
            random.nextBytes(bytes);
        }
    }
}
