/*
 * Runs the transaction screen flow. It checks that the app is configured and activated, loads a
 * transaction from a challenge or from an incoming app-to-app URI, shows its details, and asks the
 * CertificateService client for a one-time code. The presenter passes itself as both the
 * transaction callback and the OTP callback, so asynchronous results return to its own methods.
 * The shared step, otp, transaction, mode and pendingUri fields decide what the view shows next,
 * and whether a result goes to the screen or back to the calling app as a URI. getState snapshots
 * these fields, bind with a saved state restores them, and reset drops the view and clears the
 * flow fields.
 */
package com.sydaren.mobile.ui.transaction;

import android.net.Uri;

import com.sydaren.mobile.exceptions.LocalizedError;
import com.sydaren.mobile.impl.ActivationStorage;
import com.sydaren.mobile.impl.ActivationStorageUtils;
import com.sydaren.mobile.impl.AnalyticsEvent;
import com.sydaren.mobile.impl.AnalyticsLogger;
import com.sydaren.mobile.impl.AppEnvironment;
import com.sydaren.mobile.impl.CallerProperty;
import com.sydaren.mobile.impl.CertificateService;
import com.sydaren.mobile.impl.ConfigRepository;
import com.sydaren.mobile.impl.ErrorCodes;
import com.sydaren.mobile.impl.EventLogger;
import com.sydaren.mobile.impl.EventTracker;
import com.sydaren.mobile.impl.Logger;
import com.sydaren.mobile.impl.Instance;
import com.sydaren.mobile.impl.InstanceSerializer;
import com.sydaren.mobile.impl.InstanceStore;
import com.sydaren.mobile.impl.OtpController;
import com.sydaren.mobile.impl.TransactionState;
import com.sydaren.mobile.impl.UriParser;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.sydaren.mobile.impl.t63;
import com.sydaren.mobile.vasco.model.Transaction;
import com.cyvevex.message.exception.SecureMessagingSDKException;
import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

@t63
public final class TransactionPresenter implements TransactionActivityContract.Presenter, CertificateService.TransactionCallback, CertificateService.OtpCallback {
    public final ActivationStorage deviceStore;
    public final AppEnvironment environment;
    public final EventLogger logger;
    public final EventTracker messenger;
    public final OtpController otpController;
    /**
     * Holds the last code received. isOtpPending treats null or blank as no code, and the value is
     * kept in saved state.
     */
    public String otp;
    /**
     * Holds the incoming app-to-app URI. In APP_TO_APP mode, success, failure and cancellation are
     * each answered by opening a URI built from it; when it is null, nothing is sent.
     */
    public Uri pendingUri;
    public final ConfigRepository sessionStore;
    /**
     * Tracks the current screen of the flow. It is null until bind and again after reset, and it
     * chooses which screen bind rebuilds from a saved state.
     */
    public TransactionStep step;
    public final CertificateService.Client transactionApi;
    public Transaction transaction;
    public final UriParser uriParser;
    public TransactionActivityContract.TransactionView view;
    public boolean autoSubmit = false;
    @Nullable
    public TransactionActivityContract.Presenter.Mode mode = TransactionActivityContract.Presenter.Mode.TRANSACTION;

    @t63
    public enum TransactionStep {
        TRANSACTION_SCAN,
        TRANSACTION_DETAILS,
        OTP
    }

    /**
     * Null-checks every dependency, keeps them, and creates its own OtpController on the same
     * event logger. The controller has no view until bind attaches one.
     */
    public TransactionPresenter(@NotNull CertificateService.Client client, @NotNull ActivationStorage activationStorage, @NotNull ConfigRepository configRepository, @NotNull AppEnvironment appEnvironment, @NotNull EventLogger eventLogger, @NotNull EventTracker analyticsTracker, @NotNull UriParser parser) {
        Intrinsics.checkNotNullParameter(client, StringDecoder.decode(11470));
        Intrinsics.checkNotNullParameter(activationStorage, StringDecoder.decode(11471));
        Intrinsics.checkNotNullParameter(configRepository, StringDecoder.decode(11472));
        Intrinsics.checkNotNullParameter(appEnvironment, StringDecoder.decode(11473));
        Intrinsics.checkNotNullParameter(eventLogger, StringDecoder.decode(11474));
        Intrinsics.checkNotNullParameter(analyticsTracker, StringDecoder.decode(11475));
        Intrinsics.checkNotNullParameter(parser, StringDecoder.decode(11476));
        this.transactionApi = client;
        this.deviceStore = activationStorage;
        this.sessionStore = configRepository;
        this.environment = appEnvironment;
        this.logger = eventLogger;
        this.messenger = analyticsTracker;
        this.uriParser = parser;
        this.otpController = new OtpController(eventLogger);
    }

    public final void restoreState(TransactionState state) {
        this.step = state.getStep();
        this.otp = state.getOtp();
        this.transaction = state.getTransaction();
        // A saved null and a saved false both leave autoSubmit false.
        this.autoSubmit = Intrinsics.areEqual(Boolean.TRUE, state.getAutoSubmit());
        // Rebuilds the current Instance from the data getState serialized. That data is null when
        // no instance existed.
        InstanceStore.restore(state.getInstanceData());
        setMode(state.getMode());
        this.pendingUri = state.getUri();
    }

    /**
     * Attaches the view to the OTP controller first. It then either restores the saved step or
     * starts a fresh flow at TRANSACTION_SCAN with beginTransaction. With a saved state whose step
     * is null or TRANSACTION_SCAN, it returns without showing anything and without calling
     * beginTransaction.
     */
    @Override
    public void bind(@NotNull TransactionActivityContract.TransactionView transactionView, @Nullable TransactionState state) {
        Intrinsics.checkNotNullParameter(transactionView, StringDecoder.decode(11477));
        this.view = transactionView;
        this.otpController.attach(transactionView);
        if (state != null) {
            restoreState(state);
            TransactionStep transactionStep = this.step;
            if (transactionStep == null) {
                return;
            }
            switch (transactionStep) {
                case OTP: {
                    TransactionActivityContract.TransactionView transactionView2 = this.view;
                    if (transactionView2 != null) {
                        transactionView2.showOtp(state.getOtp());
                    }
                    // Keeps the details flag in step with the screen: false while the code is
                    // shown and true on the details screen, matching onOtpEntered and
                    // onTransactionLoaded.
                    this.otpController.setDetailsShown(false);
                    return;
                }
                case TRANSACTION_DETAILS: {
                    TransactionActivityContract.TransactionView transactionView3 = this.view;
                    if (transactionView3 != null) {
                        transactionView3.showTransactionDetails(state.getTransaction());
                    }
                    this.otpController.setDetailsShown(true);
                    return;
                }
                default:
                    return;
            }
        }
        this.step = TransactionStep.TRANSACTION_SCAN;
        transactionView.beginTransaction();
    }

    @Override
    public void cancel() {
        this.otpController.cancel();
    }

    @Override
    public void cancelIfNotReady() {
        TransactionActivityContract.TransactionView transactionView = this.view;
        if (transactionView != null) {
            // The double negation returns early when a view is bound and reports a pending
            // transaction. Otherwise the fallback is shown, and with no view bound nothing
            // happens.
            if (!(!transactionView.hasPendingTransaction())) {
                return;
            }
        }
        TransactionActivityContract.TransactionView transactionView2 = this.view;
        if (transactionView2 != null) {
            transactionView2.showFallback();
        }
    }

    @Override
    public void fetchTransaction(@NotNull String challenge) {
        Intrinsics.checkNotNullParameter(challenge, StringDecoder.decode(11483));
        // The result comes back through onTransactionLoaded or onFailure.
        this.transactionApi.loadTransaction(challenge, this, this);
    }

    @Override
    @Nullable
    public TransactionActivityContract.Presenter.Mode getMode() {
        return this.mode;
    }

    @Override
    @NotNull
    public TransactionState getState() {
        Instance instance = InstanceStore.getCurrent();
        // The arguments must follow the TransactionState constructor order, and restoreState reads
        // the same fields back.
        return new TransactionState(this.step, this.transaction, this.otp, instance != null ? InstanceSerializer.serialize(instance) : null, this.autoSubmit, this.mode, this.pendingUri);
    }

    @Override
    public void handleUri(@NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, StringDecoder.decode(11480));
        // Applies three checks in order. An invalid URI only shows the invalid-URI message. A
        // valid URI arriving while the app is unconfigured or has no activation is answered to the
        // caller with error code 4 in both cases.
        if (this.uriParser.isValid(uri)) {
            if (this.sessionStore.isConfigured()) {
                if (ActivationStorageUtils.hasActivation(this.deviceStore)) {
                    // The mode and pendingUri are set before loading starts, so the asynchronous
                    // callbacks send their results back to the calling app.
                    setMode(TransactionActivityContract.Presenter.Mode.APP_TO_APP);
                    this.pendingUri = uri;
                    if (uri != null) {
                        this.messenger.setUserProperty(CallerProperty.of(this.uriParser.getCaller(uri)));
                        AnalyticsLogger.log(this.messenger, AnalyticsEvent.AppToApp.started(this.uriParser.getCaller(uri)));
                    }
                    // Loads the transaction from the payload the parser extracts from the URI, not
                    // from a scanned challenge.
                    this.transactionApi.loadTransaction(this.uriParser.getPayload(uri), this, this);
                    return;
                }
                TransactionActivityContract.TransactionView transactionView = this.view;
                if (transactionView != null) {
                    transactionView.openUri(this.uriParser.buildErrorUri(uri, 4));
                    return;
                }
                return;
            }
            TransactionActivityContract.TransactionView transactionView2 = this.view;
            if (transactionView2 != null) {
                transactionView2.openUri(this.uriParser.buildErrorUri(uri, 4));
                return;
            }
            return;
        }
        TransactionActivityContract.TransactionView transactionView3 = this.view;
        if (transactionView3 != null) {
            transactionView3.showInvalidUri();
        }
    }

    /**
     * Besides returning a flag, in APP_TO_APP mode it logs a cancellation, sends the caller its
     * return URI and returns false. In TRANSACTION mode it returns true only when a non-blank code
     * exists and the bound view still has a pending transaction. A null mode gives false.
     */
    @Override
    public boolean isOtpPending() {
        String otp;
        if (getMode() == TransactionActivityContract.Presenter.Mode.APP_TO_APP) {
            Uri uri = this.pendingUri;
            if (uri != null) {
                AnalyticsLogger.log(this.messenger, AnalyticsEvent.AppToApp.cancelled(this.uriParser.getCaller(uri)));
                TransactionActivityContract.TransactionView transactionView = this.view;
                if (transactionView != null) {
                    transactionView.openUri(this.uriParser.buildReturnUri(uri));
                }
            }
        } else if (getMode() == TransactionActivityContract.Presenter.Mode.TRANSACTION && (otp = this.otp) != null) {
            if (!(otp == null || kotlin.text.StringsKt.isBlank(otp))) {
                TransactionActivityContract.TransactionView transactionView2 = this.view;
                return transactionView2 != null && transactionView2.hasPendingTransaction();
            }
        }
        return false;
    }

    @Override
    public void onFailure(@NotNull Exception exc) {
        Intrinsics.checkNotNullParameter(exc, StringDecoder.decode(11481));
        TransactionActivityContract.Presenter.Mode currentMode = getMode();
        // With no mode set, the error is dropped.
        if (currentMode == null) {
            return;
        }
        switch (currentMode) {
            case TRANSACTION: {
                TransactionActivityContract.TransactionView transactionView = this.view;
                if (transactionView != null) {
                    transactionView.showError(LocalizedError.fromException(exc));
                }
                break;
            }
            case APP_TO_APP: {
                Uri uri = this.pendingUri;
                if (uri != null) {
                    AnalyticsLogger.log(this.messenger, AnalyticsEvent.AppToApp.failed(this.uriParser.getCaller(uri)));
                    TransactionActivityContract.TransactionView transactionView2 = this.view;
                    if (transactionView2 != null) {
                        UriParser parser = this.uriParser;
                        LocalizedError fromException = LocalizedError.fromException(exc);
                        Intrinsics.checkNotNullParameter(fromException, StringDecoder.decode(11482));
                        // Sends the caller an error URI whose code ErrorCodes derives from the
                        // localized error, unlike the fixed 4 that handleUri sends when the app is
                        // not ready.
                        transactionView2.openUri(parser.buildErrorUri(uri, ErrorCodes.fromError(fromException)));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Detaching keeps the controller from reaching the view while the screen is paused.
     */
    @Override
    public void pause() {
        this.otpController.detach();
    }

    /**
     * Reattaches only when a view is still bound, so after reset this does nothing.
     */
    @Override
    public void resume() {
        TransactionActivityContract.TransactionView transactionView = this.view;
        if (transactionView != null) {
            this.otpController.attach(transactionView);
        }
    }

    @Override
    public void setAutoSubmit(boolean autoSubmit) {
        // Stores the flag before handing over the action, so submitChallenge reads the new value
        // whenever the OtpController runs it.
        this.autoSubmit = autoSubmit;
        this.otpController.execute(new OtpController.Action() {
            @Override
            public final void run() {
                TransactionPresenter.this.submitChallenge();
            }
        });
    }

    public void setMode(@Nullable TransactionActivityContract.Presenter.Mode mode) {
        this.mode = mode;
    }

    @Override
    public void submitChallenge() {
        byte[] challenge;
        CertificateService.Client client = this.transactionApi;
        TransactionActivityContract.TransactionView transactionView = this.view;
        // Falls back to an empty array when no view is bound or the view has no challenge, so
        // generateOtp never receives null.
        if (transactionView == null || (challenge = transactionView.getChallenge()) == null) {
            challenge = new byte[0];
        }
        client.generateOtp(challenge, this.autoSubmit, this, this);
    }

    /**
     * Uses the same readiness test as handleUri. A configured and activated app leads to onReady;
     * otherwise it writes a debug log, records a not-ready analytics event and shows the error
     * built from a SecureMessagingSDKException.
     */
    @Override
    public void verifyEnvironment() {
        if (this.sessionStore.isConfigured() && ActivationStorageUtils.hasActivation(this.deviceStore)) {
            TransactionActivityContract.TransactionView transactionView = this.view;
            if (transactionView != null) {
                transactionView.onReady();
            }
        } else {
            Logger.d(StringDecoder.decode(11478));
            AnalyticsLogger.log(this.messenger, AnalyticsEvent.Setup.notReady());
            TransactionActivityContract.TransactionView transactionView2 = this.view;
            if (transactionView2 != null) {
                transactionView2.showError(LocalizedError.fromException(new SecureMessagingSDKException(-4031)));
            }
        }
    }

    @Override
    public void onTransactionLoaded(@NotNull Transaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, StringDecoder.decode(11479));
        // Matches the TRANSACTION_DETAILS branch of bind, so a state restored later shows the same
        // screen.
        this.step = TransactionStep.TRANSACTION_DETAILS;
        this.transaction = transaction;
        TransactionActivityContract.TransactionView transactionView = this.view;
        if (transactionView != null) {
            transactionView.showTransactionDetails(transaction);
        }
        this.otpController.setDetailsShown(true);
    }

    @Override
    public void onOtpEntered(@NotNull String otp) {
        Intrinsics.checkNotNullParameter(otp, StringDecoder.decode(11484));
        // Saves the code and the OTP step before the mode check, so getState holds them even when
        // the mode is null and nothing is shown.
        this.otp = otp;
        this.step = TransactionStep.OTP;
        TransactionActivityContract.Presenter.Mode currentMode = getMode();
        if (currentMode == null) {
            return;
        }
        switch (currentMode) {
            case TRANSACTION: {
                TransactionActivityContract.TransactionView transactionView = this.view;
                if (transactionView != null) {
                    transactionView.showOtp(otp);
                }
                this.otpController.setDetailsShown(false);
                break;
            }
            case APP_TO_APP: {
                Uri uri = this.pendingUri;
                if (uri != null) {
                    AnalyticsLogger.log(this.messenger, AnalyticsEvent.AppToApp.completed(this.uriParser.getCaller(uri)));
                    TransactionActivityContract.TransactionView transactionView2 = this.view;
                    if (transactionView2 != null) {
                        // In app-to-app mode the code is not displayed. It goes back to the caller
                        // inside the URI built by buildOtpUri.
                        transactionView2.openUri(this.uriParser.buildOtpUri(uri, otp));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void reset() {
        // Clears the view and the flow fields and detaches the controller. The mode, pendingUri
        // and autoSubmit keep their values.
        this.view = null;
        this.step = null;
        this.otpController.detach();
        this.otp = null;
        this.transaction = null;
    }
}
