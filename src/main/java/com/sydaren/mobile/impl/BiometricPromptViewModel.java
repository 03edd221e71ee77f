/*
 * Holds the state of a biometric prompt: configuration flags and prompt info set by callers, plus
 * lazily created MutableLiveState holders that observers read and the post methods fill.
 * PromptCallback is created once through getBiometricPrompt. It receives results from
 * BiometricPromptController and forwards them into those holders through the view model, which it
 * reaches only by weak reference. Every post method goes through postValue, which picks the update
 * call by whether it runs on the main thread. When no executor was set, getExecutor falls back to
 * a MainThreadExecutor.
 */
package com.sydaren.mobile.impl;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

@ApiLevelMarker
public class BiometricPromptViewModel extends BaseViewModel {
    /**
     * Each MutableLiveState field starts null and is created on first use by either its post
     * method or its getter, so both paths share one instance per field.
     */
    public MutableLiveState helpMessageLiveData;
    public MutableLiveState errorLiveData;
    public MutableLiveState titleLiveData;
    public DialogInterface.OnClickListener negativeButtonListener;
    public MutableLiveState authSucceededLiveData;
    public MutableLiveState authResultLiveData;
    public MutableLiveState authErrorLiveData;
    public MutableLiveState canceledLiveData;
    public MutableLiveState authFailedLiveData;
    public BiometricCryptoSupport.AuthCallback authCallback;
    public BiometricCryptoSupport.PromptInfo authResultDetails;
    /**
     * Set by setAuthResultDetails, returned by getAuthResultDetails and passed with the prompt
     * info to AuthenticatorPolicy.resolveAuthenticators; it may stay null.
     */
    public BiometricCryptoSupport.CryptoResult negativeButtonCallback;
    public CharSequence subtitleText;
    public CryptoHelper cryptoHelper;
    public Executor executor;
    public BiometricPromptController biometricPrompt;
    public boolean mDeviceCredentialAllowed;
    public boolean mConfirmationRequired;
    public boolean mIsAuthenticating;
    public boolean mAllowedCrypto;
    /**
     * Starts true, unlike the other flags; isConfirmationRequired returns this value.
     */
    public boolean mHandlingDeviceCredential = true;
    public boolean mNegativeButtonNeeded;
    /**
     * promptState and mRecognitionState start at 0 and are only stored and read back here, never
     * interpreted.
     */
    public int promptState = 0;
    public int mRecognitionState = 0;

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setConfirmationRequired(boolean confirmationRequired) {
        mConfirmationRequired = confirmationRequired;
    }

    public void setAuthResultDetails(BiometricCryptoSupport.CryptoResult callback) {
        negativeButtonCallback = callback;

    }

    public void setDeviceCredentialAllowed(boolean allowDeviceCredential) {
        mDeviceCredentialAllowed = allowDeviceCredential;
    }

    /**
     * Creates the holder if needed and posts through postValue; getCanceledLiveData hands out the
     * same holder.
     */
    public void postCanceled(boolean canceled) {
        if (canceledLiveData == null) {
            canceledLiveData = new MutableLiveState();
        }
        postValue(canceledLiveData, canceled);
    }

    public void setHandlingDeviceCredential(boolean handlingDeviceCredential) {
        mHandlingDeviceCredential = handlingDeviceCredential;
    }

    public void postTitle(CharSequence title) {
        if (titleLiveData == null) {
            titleLiveData = new MutableLiveState();
        }
        postValue(titleLiveData, title);
    }

    public void setRecognitionState(int recState) {
        mRecognitionState = recState;
    }

    public void postError(int error) {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveState();
        }
        postValue(errorLiveData, error);
    }

    /**
     * Dialog click listener that posts true through postAuthFailed. It holds the view model
     * weakly, so a click after the view model is gone does nothing.
     */
    public static class NegativeButtonListener implements DialogInterface.OnClickListener {

        public final WeakReference viewModelRef;

        public NegativeButtonListener(BiometricPromptViewModel vm) {
            viewModelRef = new WeakReference<>(vm);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (viewModelRef.get() != null) {
                ((BiometricPromptViewModel) viewModelRef.get()).postAuthFailed(true);
            }
        }
    }

    public void setNegativeButtonNeeded(boolean negativeButtonNeeded) {
        mNegativeButtonNeeded = negativeButtonNeeded;
    }

    public void postAuthFailed(boolean authFailed) {
        if (authFailedLiveData == null) {
            authFailedLiveData = new MutableLiveState();
        }
        postValue(authFailedLiveData, authFailed);
    }

    public void setSubtitle(CharSequence text) {
        subtitleText = text;
    }

    public void setPromptInfo(BiometricCryptoSupport.PromptInfo info) {
        authResultDetails = info;
    }

    public void setAuthenticating(boolean authenticating) {
        mIsAuthenticating = authenticating;
    }

    /**
     * Returns 0 when no PromptInfo has been set; otherwise the policy combines the prompt info
     * with the stored CryptoResult, which may be null.
     */
    public int getAllowedAuthenticators() {
        return authResultDetails != null ? AuthenticatorPolicy.resolveAuthenticators(authResultDetails, negativeButtonCallback) : 0;
    }

    /**
     * Builds the controller once, wired to a PromptCallback for this view model; later calls
     * return the same controller, so its callbacks keep reaching this instance.
     */
    public BiometricPromptController getBiometricPrompt() {
        if (biometricPrompt == null) {
            biometricPrompt = new BiometricPromptController(new PromptCallback(this));
        }
        return biometricPrompt;
    }

    /**
     * Filled by postAuthError with a TextSpanKey built in PromptCallback.onError.
     */
    public MutableLiveState getAuthErrorLiveData() {
        if (authErrorLiveData == null) {
            authErrorLiveData = new MutableLiveState();
        }
        return authErrorLiveData;
    }

    /**
     * Returns helpMessageLiveData, the holder postHelp fills from PromptCallback.onHelp.
     */
    public androidx.lifecycle.t getErrorMessage() {
        if (helpMessageLiveData == null) {
            helpMessageLiveData = new MutableLiveState();
        }
        return helpMessageLiveData;
    }

    /**
     * Returns the holder that postAuthResult fills from PromptCallback.onSucceeded.
     */
    public androidx.lifecycle.t getAuthResult() {
        if (authResultLiveData == null) {
            authResultLiveData = new MutableLiveState();
        }
        return authResultLiveData;
    }

    public int getPromptState() {
        return promptState;
    }


    public CryptoHelper getCryptoHelper() {
        if (cryptoHelper == null) {
            cryptoHelper = new CryptoHelper();
        }
        return cryptoHelper;
    }

    /**
     * The default is an anonymous AuthCallback that overrides nothing; after clearAuthCallback
     * sets the field to null, the next call builds a fresh one.
     */
    public BiometricCryptoSupport.AuthCallback getAuthCallback() {
        if (authCallback == null) {
            authCallback = new BiometricCryptoSupport.AuthCallback(){};
        }
        return authCallback;
    }

    public Executor getExecutor() {
        // Without a set executor, each call creates a new MainThreadExecutor rather than caching
        // one, so commands go to the main looper.
        return executor != null ? executor : new MainThreadExecutor();
    }

    public BiometricCryptoSupport.CryptoResult getAuthResultDetails() {
        return negativeButtonCallback;
    }

    public CharSequence getTitle() {
        return authResultDetails != null ? authResultDetails.getTitle() : null;
    }

    /**
     * Returns titleLiveData, the same holder postTitle writes.
     */
    public androidx.lifecycle.t getSubtitleLiveData() {
        if (titleLiveData == null) {
            titleLiveData = new MutableLiveState();
        }
        return titleLiveData;
    }

    public int getRecognitionState() {
        return mRecognitionState;
    }

    public androidx.lifecycle.t getErrorLiveData() {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveState();
        }
        return errorLiveData;
    }


    /**
     * Returns 2 only when the allowed set counts as biometric and not as device credential. Any
     * other combination gives -1, and so does the 0 returned when no PromptInfo is set, unless the
     * policy classes 0 as biometric. onSucceeded uses this value to replace an authenticator of
     * -1.
     */
    public int getAuthenticatorsForCrypto() {

        int allowedAuthenticators = getAllowedAuthenticators();
        if (AuthenticatorPolicy.isBiometricAuthenticator(allowedAuthenticators) &&
                !AuthenticatorPolicy.isDeviceCredentialAuthenticator(allowedAuthenticators)) {
            return 2;
        } else {
            return -1;
        }
    }

    public DialogInterface.OnClickListener getNegativeButtonListener() {
        if (negativeButtonListener == null) {
            negativeButtonListener = new NegativeButtonListener(this);
        }
        return negativeButtonListener;

    }

    /**
     * A subtitle given to setSubtitle wins over the one in PromptInfo; with neither, the result is
     * null.
     */
    public CharSequence getSubtitle() {
        return subtitleText != null ? subtitleText : (authResultDetails != null ? authResultDetails.getSubtitle() : null);
    }

    public CharSequence getDescription() {
        return authResultDetails != null ? authResultDetails.getDescription() : null;
    }

    public CharSequence getNegativeButtonText() {
        return authResultDetails != null ? authResultDetails.getNegativeButtonText() : null;
    }

    /**
     * Returns authSucceededLiveData, the holder postAuthSucceeded fills, which onFailed in
     * PromptCallback calls.
     */
    public androidx.lifecycle.t getFailedLiveData() {
        if (authSucceededLiveData == null) {
            authSucceededLiveData = new MutableLiveState();
        }
        return authSucceededLiveData;
    }


    /**
     * Reads mAllowedCrypto, the flag written by setAuthenticationRequired; PromptCallback posts
     * errors, results and failures only while this is true.
     */
    public boolean isAuthenticating() {
        return mAllowedCrypto;
    }

    /**
     * With no PromptInfo the negative button counts as visible.
     */
    public boolean isNegativeButtonVisible() {
        return authResultDetails == null || authResultDetails.isNegativeButtonEnabled();
    }

    /**
     * Reads mConfirmationRequired, the flag written by setConfirmationRequired; while it is true
     * PromptCallback.onError drops errors.
     */
    public boolean isHandlingDeviceCredential() {
        return mConfirmationRequired;
    }

    public boolean isDeviceCredentialAllowed() {
        return mDeviceCredentialAllowed;
    }

    public androidx.lifecycle.t getCanceledLiveData() {
        if (canceledLiveData == null) {
            canceledLiveData = new MutableLiveState();
        }
        return canceledLiveData;
    }

    /**
     * Reads mHandlingDeviceCredential, written by setHandlingDeviceCredential.
     */
    public boolean isConfirmationRequired() {
        return mHandlingDeviceCredential;
    }

    public boolean isNegativeButtonNeeded() {
        return mNegativeButtonNeeded;
    }

    /**
     * Returns authFailedLiveData, filled by postAuthFailed, which the negative button listener
     * calls.
     */
    public androidx.lifecycle.t getSucceededLiveData() {
        if (authFailedLiveData == null) {
            authFailedLiveData = new MutableLiveState();
        }
        return authFailedLiveData;
    }

    /**
     * Reads mIsAuthenticating, written by setAuthenticating.
     */
    public boolean isAuthenticationRequired() {
        return mIsAuthenticating;
    }

    public void clearAuthCallback() {
        authCallback = null;
    }

    public void postAuthError(TextSpanKey key) {
        if (authErrorLiveData == null) {
            authErrorLiveData = new MutableLiveState();
        }
        postValue(authErrorLiveData, key);
    }

    public void postAuthSucceeded(boolean cancelled) {
        if (authSucceededLiveData == null) {
            authSucceededLiveData = new MutableLiveState();
        }
        postValue(authSucceededLiveData, cancelled);
    }

    public void postHelp(CharSequence text) {
        if (helpMessageLiveData == null) {
            this.helpMessageLiveData = new MutableLiveState();
        }
        postValue(helpMessageLiveData, text);
    }

    public void postAuthResult(BiometricCryptoSupport.AuthResult result) {
        if (authResultLiveData == null) {
            authResultLiveData = new MutableLiveState();
        }
        postValue(authResultLiveData, result);
    }

    public void setAuthenticationRequired(boolean authRequired) {
        mAllowedCrypto = authRequired;
    }

    public void setPromptState(final int pendingPermission) {
        promptState = pendingPermission;
    }

    public void setAuthCallback(BiometricCryptoSupport.AuthCallback callback) {
        authCallback = callback;
    }

    /**
     * Posts each command to a Handler on the main looper, so it runs later on the main thread even
     * when execute is called from the main thread.
     */
    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    /**
     * Controller callback that reaches the view model by weak reference and does nothing once the
     * view model has been collected.
     */
    public static final class PromptCallback extends BiometricPromptController.Callback {

        public final WeakReference viewModelRef;

        public PromptCallback(BiometricPromptViewModel vm) {
            viewModelRef = new WeakReference<>(vm);
        }

        @Override
        public void onError(int errorCode, final CharSequence errString) {
            // An error is posted as a TextSpanKey only while the view model is alive,
            // isHandlingDeviceCredential is false and isAuthenticating is true; otherwise it is
            // dropped.
            if (viewModelRef.get() != null && !((BiometricPromptViewModel) viewModelRef.get()).isHandlingDeviceCredential() && ((BiometricPromptViewModel) viewModelRef.get()).isAuthenticating()) {
                ((BiometricPromptViewModel) viewModelRef.get()).postAuthError(new TextSpanKey(errorCode, errString));
            }
        }

        @Override
        public void onSucceeded(final BiometricCryptoSupport.AuthResult result) {
            // Results that arrive while isAuthenticating is false are dropped.
            if (viewModelRef.get() != null && ((BiometricPromptViewModel) viewModelRef.get()).isAuthenticating()) {
                // An unknown authenticator (-1) is replaced by the one derived from the allowed authenticators
                final BiometricCryptoSupport.AuthResult convertedResult = result.getAuthenticator() == -1 ?
                        new BiometricCryptoSupport.AuthResult(result.getCrypto(), ((BiometricPromptViewModel) viewModelRef.get()).getAuthenticatorsForCrypto()) : result;
                ((BiometricPromptViewModel) viewModelRef.get()).postAuthResult(convertedResult);
            }
        }

        @Override
        public void onFailed() {
            // A failed attempt is posted as true through postAuthSucceeded, so it lands in
            // authSucceededLiveData, which getFailedLiveData returns.
            if (viewModelRef.get() != null && ((BiometricPromptViewModel) viewModelRef.get()).isAuthenticating()) {
                ((BiometricPromptViewModel) viewModelRef.get()).postAuthSucceeded(true);
            }
        }

        @Override
        public void onHelp(CharSequence helpMsg) {
            // Help messages skip the isAuthenticating check and are forwarded whenever the view
            // model is alive.
            if (viewModelRef.get() != null) {
                ((BiometricPromptViewModel) viewModelRef.get()).postHelp(helpMsg);
            }
        }

    }


    /**
     * On the main looper's thread the holder's p is called; from any other thread its n is used,
     * so every post method above may be called from either thread.
     */
    public static void postValue(MutableLiveState liveData, Object value) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            liveData.p(value);
        } else {
            liveData.n(value);
        }

    }
}
