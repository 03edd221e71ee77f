package com.sydaren.mobile.biometric;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import com.sydaren.mobile.impl.AppError;
import com.sydaren.mobile.impl.Reminder;

/**
 * The device biometrics as the app uses them: whether the device offers them and whether the user
 * turned them on for signing.
 */
public final class Biometric {

    private Biometric() {
    }

    public interface BiometricsHandler {
        Status getStatus();

        /**
         * Shows the system prompt over {@code fragment}, bound to {@code cryptoObject}; {@code purpose}
         * says whether the user may leave it for the PIN. The outcome goes to {@code listener}.
         */
        void authenticate(Reminder purpose, Fragment fragment, Listener listener, BiometricPrompt.CryptoObject cryptoObject);
    }

    /** The outcome of a prompt shown by {@link BiometricsHandler#authenticate}. */
    public interface Listener {
        /** The user left the prompt through its button, to use the PIN instead. */
        void onCancel();

        void onError(AppError error);

        /** The prompt closed without a verification (dismissed by the user or the system). */
        void onSuccess();

        /** The user was recognised; {@code cryptoObject} holds the key unlocked by the prompt. */
        void onBiometricVerified(BiometricPrompt.CryptoObject cryptoObject);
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
