package com.sydaren.mobile.biometric;

/**
 * The device biometrics as the app uses them: whether the device offers them and whether the user
 * turned them on for signing.
 */
public final class Biometric {

    private Biometric() {
    }

    public interface BiometricsHandler {
        Status getStatus();
    }

    public static class Status {
        private final boolean available;
        private final boolean enabled;

        public Status(boolean available, boolean enabled) {
            this.available = available;
            this.enabled = enabled;
        }

        /** The device has enrolled biometrics the app can use. */
        public boolean isAvailable() {
            return available;
        }

        /** The user signs with biometrics. */
        public boolean isEnabled() {
            return enabled;
        }

        /** The device offers biometrics but the user has not turned them on. */
        public boolean isDisabled() {
            return available && !enabled;
        }
    }
}
