package com.sydaren.mobile.impl;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Helper to use fingerprint authentication with optional cryptography.
 */
@ApiLevelMarker
@Deprecated
public class FingerprintHelper {
    /**
     * All direct FingerprintManager calls go through here. The Object parameters are cast, so
     * passing any other type throws ClassCastException.
     */
    @InnerMarker
    public static class FingerprintApi {
        /**
         * Returns null below M, and also above M when the package manager does not report the
         * feature. On M itself the service is requested without that check.
         */
        public static FingerprintManager obtainFingerprintManager(Context context) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return context.getSystemService(FingerprintManager.class);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                boolean hasFingerprintHardware = context.getPackageManager()
                        .hasSystemFeature(StringTable.StringLookup.get(45691));

                if (hasFingerprintHardware) {
                    return context.getSystemService(FingerprintManager.class);
                }
            }
            return null;
        }

        public static boolean hasEnrolled(Object manager) {
            return ((FingerprintManager) manager).hasEnrolledFingerprints();
        }

        public static boolean isHardwareAvailable(Object manager) {
            return ((FingerprintManager) manager).isHardwareDetected();
        }

        /**
         * Returns null for a null input or for a crypto object holding none of the three.
         * Otherwise the first non-null of cipher, signature and mac wins, in that order.
         */
        public static CryptoWrapper toCryptoWrapper(Object instance) {
            final FingerprintManager.CryptoObject reference = (FingerprintManager.CryptoObject) instance;

            if (reference == null) {
                return null;
            }

            if (reference.getCipher() != null) {
                return new CryptoWrapper(reference.getCipher());
            } else if (reference.getSignature() != null) {
                return new CryptoWrapper(reference.getSignature());
            } else if (reference.getMac() != null) {
                return new CryptoWrapper(reference.getMac());
            }

            return null;
        }

        /**
         * Mirrors toCryptoWrapper with the same order of preference. A wrapper holding nothing
         * maps to null, which authenticate then receives as its crypto object.
         */
        public static FingerprintManager.CryptoObject toCryptoObject(CryptoWrapper reference) {
            if (reference == null) {
                return null;
            }

            FingerprintManager.CryptoObject object = null;

            if (reference.getCipher() != null) {
                object = new FingerprintManager.CryptoObject(reference.getCipher());
            } else if (reference.getSignature() != null) {
                object = new FingerprintManager.CryptoObject(reference.getSignature());
            } else if (reference.getMac() != null) {
                object = new FingerprintManager.CryptoObject(reference.getMac());
            }

            return object;
        }

        public static void invokeAuthenticate(Object manager, Object crypto, CancellationSignal cancellationSignal,
                                       int flags, Object callback, Handler handler) {
            ((FingerprintManager) manager).authenticate((FingerprintManager.CryptoObject) crypto,
                    cancellationSignal, flags, (FingerprintManager.AuthenticationCallback) callback, handler);
        }

        /**
         * The argument must be a FingerprintManager.AuthenticationResult.
         */
        public static FingerprintManager.CryptoObject getCryptoObject2(Object instance) {
            return ((FingerprintManager.AuthenticationResult) instance).getCryptoObject();
        }
    }

    public final Context context;

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    /**
     * Create a fingerprint helper
     * @param context the context to get fingerprint service from.
     * @return the non null instance of a fingerprint helper.
     */
    public static FingerprintHelper create(Context context) {
        return new FingerprintHelper(context);
    }

    /**
     * Obtain the fingerprint system service from the specified context, possibly null if it is not available.
     * @param context the context to retrieve the service from.
     * @return the fingerprint manager or null if it is not available.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        return FingerprintApi.obtainFingerprintManager(context);
    }

    /**
     * Write the crypto object in the crypto wrapper or null if it is not a crypto object handled by the fingerprint framework.
     * @param object the crypto object to obtain the representation for.
     * @return the crypto wrapper, or null if there is none.
     */
    public static CryptoWrapper wrapCryptoObject(FingerprintManager.CryptoObject object) {
        return FingerprintApi.toCryptoWrapper(object);
    }

    /**
     * Create a callback that delegates invocations to the specified callback.
     * @param callback the callback to send invocations to.
     * @return the authentication callback that delegates to the specified callback.
     */
    public static FingerprintManager.AuthenticationCallback createCallback(final AuthCallback callback) {
        // Error, help and failure callbacks are forwarded with their arguments unchanged. Success
        // rewraps the result's crypto object into an AuthResult.
        return new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // The AuthResult holds null when the result carries no recognised crypto object.
                callback.onSucceeded(new AuthResult(wrapCryptoObject(FingerprintApi.getCryptoObject2(result))));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }
        };
    }

    /**
     * Unwrap the cryptographic object from its wrapper instance into a fingerprint manager expected instance.
     * @param object the cryptographic wrapper.
     * @return the cryptographic object expected by the fingerprint library.
     */
    public static FingerprintManager.CryptoObject unwrapCryptoObject(CryptoWrapper object) {
        return FingerprintApi.toCryptoObject(object);
    }

    /**
     * Obtain whether fingerprint security service hardware is available.
     * @return true if the hardware to support the service is available.
     */
    public boolean isHardwareDetected2() {
        int sdkVersion = Build.VERSION.SDK_INT;
        final FingerprintManager manager = getFingerprintManager(context);
        // A missing manager means there is no fingerprint service, and this is reported as false
        // rather than as an error.
        if (manager != null) {
            return FingerprintApi.isHardwareAvailable(manager);
        }
        return false;
    }

    /**
     * Obtain whether there is an enrolled user for this system service.
     * @return true if there are fingerprint data for the application to check fingerprints against.
     */
    public boolean hasEnrolledFingerprints2() {
        int sdkVersion = Build.VERSION.SDK_INT;
        final FingerprintManager manager = getFingerprintManager(context);
        // Same rule as above: without a manager this reports that no fingerprints are enrolled.
        if (manager != null) {
            return FingerprintApi.hasEnrolled(manager);
        }
        return false;
    }

    /**
     * Start the authentication process optionally {@link CryptoWrapper crypto object}.
     * @param crypto one of the cryptographic object into its wrapper.
     * @param flags the flags passed to the fingerprint manager.
     * @param cancel the cancellation signal to force stop the authentication process.
     * @param callback the authentication callback to signal the caller at various stages of the authentication process.
     * @param handler the handler upon which the callback will be invoked.
     */
    public void authenticate2(CryptoWrapper crypto, int flags,
                              CancellationSignal cancel, AuthCallback callback, Handler handler) {
        int sdkVersion = Build.VERSION.SDK_INT;
        final FingerprintManager manager = getFingerprintManager(context);
        // Without a manager, nothing starts and the callback is never invoked, so callers receive
        // no signal at all.
        if (manager != null) {
            // The wrapper is unwrapped first; the handler and flags are passed through unchanged
            // to the system call.
            FingerprintApi.invokeAuthenticate(manager, unwrapCryptoObject(crypto), cancel, flags, createCallback(callback), handler);
        }
    }

    public void authenticateWithCancel(CryptoWrapper crypto, int flags,
                              androidx.core.os.CancellationSignal cancel, AuthCallback callback, Handler handler) {
        // A null provider leaves cancelSignal null. Otherwise the provider's object must be a
        // CancellationSignal, or the cast throws.
        CancellationSignal cancelSignal = null;
        if (cancel != null){
            cancelSignal = (CancellationSignal) cancel.getCancellationSignalObject();
        }
        authenticate2(crypto, flags, cancelSignal, callback, handler);

    }

    /**
     * Authentication callback to be able to send success/failure response to a listener.
     */
    public static abstract class AuthCallback {
        /**
         * Signal an authentication error.
         *
         * @param errMsgId    the error code of the failure.
         * @param errString the error string of the error.
         */
        public void onError(int errMsgId, CharSequence errString) {
        }

        /**
         * Signal an authentication help message for fingerprint processing assistance.
         *
         * @param errMsgId    the help code to guide the user.
         * @param errString the help string to guide the user.
         */
        public void onHelp(int errMsgId, CharSequence errString) {
        }

        /**
         * Signal an authentication success and provides the result of the cryptographic operation.
         *
         * @param result the authentication result that provides the associated cryptographic object in its wrapper.
         */
        public void onSucceeded(AuthResult result) {
        }

        /**
         * Signal an authentication failure.
         *
         */
        public void onFailed() {
        }
    }

    /**
     * Wrapper to hold the outcome of a fingerprint manager authentication operation.
     */
    public final static class AuthResult {
        /**
         * The result of the cryptographic operation, null if no cryptographic operation was performed.
         */
        public final CryptoWrapper cryptoWrapper;

        /**
         * Create an authentication result with the given crypto object wrapper, can be null if it did not perform crypto operations.
         *
         * @param object the crypto result to wrap.
         */
        public AuthResult(CryptoWrapper object) {
            cryptoWrapper = object;
        }

        /**
         * Obtain the wrapped crypto object, possibly null if it did not perform crypto operations or the object is not defined.
         *
         * @return the crypto object instance or null if no crypto was used, or the object is not defined.
         */
        public CryptoWrapper getCryptoWrapper() {
            return cryptoWrapper;
        }
    }

    /**
     * Container for obtaining the generic crypto object that might be defined with fingerprint usage.
     */
    public static class CryptoWrapper {
        public final Signature signature;
        public final Cipher cipher;
        public final Mac mac;

        /**
         * Each constructor sets one field and nulls the other two, so at most one is non-null. A
         * null argument leaves all three null.
         */
        public CryptoWrapper(Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoWrapper(Signature signature) {
            this.cipher = null;
            this.signature = signature;
            this.mac = null;
        }

        public CryptoWrapper(Mac mac) {
            this.cipher = null;
            this.signature = null;
            this.mac = mac;
        }

        /**
         * Obtain the cipher object if not null.
         *
         * @return the nullable instance of cipher.
         */
        public Cipher getCipher() {
            return cipher;
        }

        /**
         * Obtain the signature object if not null.
         *
         * @return the nullable instance of signature.
         */
        public Signature getSignature() {
            return signature;
        }

        /**
         * Obtain the MAC object if not null.
         *
         * @return the nullable instance of mac.
         */
        public Mac getMac() {
            return mac;
        }
    }
}
