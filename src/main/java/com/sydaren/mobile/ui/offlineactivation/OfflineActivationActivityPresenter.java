/*
 * Drives a multi-step offline activation flow. It scans a licence, scans an instance code,
 * collects and verifies a PIN or offers biometrics, then completes activation and shows a summary.
 * The presenter passes itself to both scanners as callback and listener, so scan results come back
 * into its own methods, and each of those sets `step` and tells the attached view what to show.
 * The mutable fields plus the static `InstanceStore` make up the state that `getState` saves and
 * `attachView` restores. `attachView` must come before the other calls, since nearly every method
 * checks that `view` is non-null before using it.
 */
package com.sydaren.mobile.ui.offlineactivation;

import android.content.Context;
import android.content.Intent;

import com.sydaren.mobile.exceptions.LocalizedError;
import com.sydaren.mobile.exceptions.SecureStorageException;
import com.sydaren.mobile.impl.OfflineActivationContract.ActivationState;
import com.sydaren.mobile.impl.ActivationStorage;
import com.sydaren.mobile.impl.ActivationStorageUtils;
import com.sydaren.mobile.impl.ClassMetadata;
import com.sydaren.mobile.impl.Instance;
import com.sydaren.mobile.impl.InstanceScanContract;
import com.sydaren.mobile.impl.InstanceSerializer;
import com.sydaren.mobile.impl.InstanceStore;
import com.sydaren.mobile.impl.LicenceScanContract;
import com.sydaren.mobile.impl.LicenseStatusHolder;
import com.sydaren.mobile.impl.MaybeNull;
import com.sydaren.mobile.impl.NeverNull;
import com.sydaren.mobile.impl.NullChecks;
import com.sydaren.mobile.impl.OfflineActivationContract;
import com.sydaren.mobile.impl.SecureStorageHelper;
import com.sydaren.mobile.vasco.activation.ActivationController;

import decoder.StringDecoder;

/**
 * Implements the presenter contract and all four scan callback interfaces, so `this` can be handed
 * to a scanner as both its result callback and its listener.
 */
@ClassMetadata
public final class OfflineActivationActivityPresenter implements OfflineActivationContract.Presenter, LicenceScanContract.LicenceScanCallback, LicenceScanContract.LicenceScanListener, InstanceScanContract.InstanceScanCallback, InstanceScanContract.InstanceCodeListener {
    /**
     * Collaborators set once in the constructor; each is checked non-null first, so a missing
     * dependency fails at construction rather than mid-flow.
     */
    public final LicenceScanContract.LicenceScanner licenceScanner;
    public final InstanceScanContract.InstanceScanner instanceScanner;
    public final ActivationStorage storage;
    public final LicenseStatusHolder.StatusProvider statusProvider;
    public final ActivationController activationController;

    /**
     * Null before `attachView` and after `detachView`; every method that updates the screen checks
     * it non-null, so calling one while detached fails that check.
     */
    public OfflineActivationContract.View view;

    /**
     * Current step, saved by `getState` and redisplayed by `attachView`; null before attach and
     * after detach.
     */
    public ActivationStep step;

    /**
     * Kept only so a restored presenter can show the same instance code again.
     */
    public String instanceCode;

    /**
     * Kept only so a restored presenter can show the same signature again.
     */
    public String signature;

    /**
     * Ordinals double as request codes in `onActivityResult`, so reordering or inserting constants
     * changes which scan a result is routed to.
     */
    @ClassMetadata
    public enum ActivationStep {
        LICENCE_SCAN,
        LICENCE_CODE,
        INSTANCE_SCAN,
        INSTANCE_CODE,
        PINCODE,
        PINCODE_VERIFICATION,
        SIGNATURE,
        SUMMARY,
        BIOMETRICS_USAGE
    }

    public OfflineActivationActivityPresenter(@NeverNull LicenceScanContract.LicenceScanner licenceScanner, @NeverNull InstanceScanContract.InstanceScanner instanceScanner, @NeverNull ActivationStorage storage, @NeverNull LicenseStatusHolder.StatusProvider statusProvider, @NeverNull ActivationController activationController) {
        NullChecks.checkParameterNotNull(licenceScanner, StringDecoder.decode(39862));
        NullChecks.checkParameterNotNull(instanceScanner, StringDecoder.decode(39863));
        NullChecks.checkParameterNotNull(storage, StringDecoder.decode(39864));
        NullChecks.checkParameterNotNull(statusProvider, StringDecoder.decode(39865));
        NullChecks.checkParameterNotNull(activationController, StringDecoder.decode(39866));
        this.licenceScanner = licenceScanner;
        this.instanceScanner = instanceScanner;
        this.storage = storage;
        this.statusProvider = statusProvider;
        this.activationController = activationController;
    }

    /**
     * Read fresh from the status provider on each call; `startSecuritySetup` uses it to choose
     * between the biometrics screen and PIN entry.
     */
    public final boolean isBiometricsAvailable() {
        return this.statusProvider.getStatus().isAvailable();
    }

    /**
     * `InstanceStore` is reached statically, so the restored instance is what `getState` and
     * `continueFlow` see afterwards.
     */
    public final void restoreState(ActivationState state) {
        this.step = state.getStep();
        this.instanceCode = state.getInstanceCode();
        this.signature = state.getSignature();
        InstanceStore.restore(state.getInstanceData());
    }

    public void continueActivation() {
        // The transfer flag comes from the current licence status, not from saved state.
        startInstanceActivation(this.statusProvider.getStatus().isTransferActivation());
    }


    public void startInstanceActivation(boolean isTransferActivation) {
        try {
            // Reads the stored device data and hands it to the instance scanner; a
            // `SecureStorageException` from this is shown on the view, so a view must be attached.
            this.instanceScanner.startActivation(ActivationStorageUtils.readData(this.storage), isTransferActivation, this, this);
        } catch (SecureStorageException e) {
            OfflineActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            currentView.showError(e);
        }
    }


    @Override
    public void attachView(@NeverNull OfflineActivationContract.View view, @MaybeNull ActivationState state) {
        NullChecks.checkParameterNotNull(view, StringDecoder.decode(39867));
        this.view = view;
        // With saved state, only the screen for the saved step is redisplayed; the step itself is
        // not advanced.
        if (state != null) {
            restoreState(state);
            ActivationStep activationStep = this.step;
            // A null saved step, like `LICENCE_SCAN` and `INSTANCE_SCAN` through the default
            // branch, shows nothing new.
            if (activationStep == null) {
                return;
            }
            switch (activationStep) {
                case INSTANCE_CODE: {
                    OfflineActivationContract.View currentView = this.view;
                    NullChecks.checkNotNull(currentView);
                    String instanceCode = state.getInstanceCode();
                    NullChecks.checkNotNull(instanceCode);
                    currentView.showInstanceCode(instanceCode);
                    return;
                }
                case SIGNATURE: {
                    OfflineActivationContract.View currentView = this.view;
                    NullChecks.checkNotNull(currentView);
                    String signature = state.getSignature();
                    NullChecks.checkNotNull(signature);
                    currentView.showSignature(signature);
                    return;
                }
                case PINCODE: {
                    OfflineActivationContract.View currentView = this.view;
                    NullChecks.checkNotNull(currentView);
                    currentView.showPinCode();
                    return;
                }
                // Both PIN steps show the PIN entry screen; the PIN itself is never part of the
                // saved state.
                case PINCODE_VERIFICATION: {
                    OfflineActivationContract.View currentView = this.view;
                    NullChecks.checkNotNull(currentView);
                    currentView.showPinCode();
                    return;
                }
                case BIOMETRICS_USAGE: {
                    OfflineActivationContract.View currentView = this.view;
                    NullChecks.checkNotNull(currentView);
                    currentView.showBiometricsUsage();
                    return;
                }
                case LICENCE_CODE: {
                    OfflineActivationContract.View currentView = this.view;
                    NullChecks.checkNotNull(currentView);
                    String signature = state.getSignature();
                    NullChecks.checkNotNull(signature);
                    currentView.showSignature(signature);
                    return;
                }
                case SUMMARY: {
                    OfflineActivationContract.View currentView = this.view;
                    NullChecks.checkNotNull(currentView);
                    currentView.showSummary();
                    return;
                }
                default:
                    return;
            }
        }
        // Fresh start: the step is `LICENCE_SCAN`, but the scan is tagged `LICENCE_CODE`, whose
        // ordinal 1 comes back as the request code.
        this.step = ActivationStep.LICENCE_SCAN;
        view.startScan(ActivationStep.LICENCE_CODE);
    }

    // Going back from the PIN verification returns to the PIN entry.
    @Override 
    public boolean handleBack() {
        // Only the step changes, with no view call; `true` tells the caller the back press was
        // consumed, while every other step returns `false`.
        if (this.step == ActivationStep.PINCODE_VERIFICATION) {
            this.step = ActivationStep.PINCODE;
            return true;
        }
        return false;
    }

    @Override
    public void detachView() {
        // Clears the presenter's own fields but leaves `InstanceStore` as it is.
        this.view = null;
        this.step = null;
        this.instanceCode = null;
        this.signature = null;
    }

    @Override
    public void startSecuritySetup() {
        // Biometrics, when available, takes the place of going straight to PIN entry.
        if (isBiometricsAvailable()) {
            this.step = ActivationStep.BIOMETRICS_USAGE;
            OfflineActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            currentView.showBiometricsUsage();
            return;
        }
        this.step = ActivationStep.PINCODE;
        OfflineActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showPinCode();
    }

    @Override
    public void showPinCode() {
        this.step = ActivationStep.PINCODE;
        OfflineActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showPinCode();
    }

    @Override 
    public void onPinCodeEntered(@NeverNull byte[] pinCode) {
        NullChecks.checkParameterNotNull(pinCode, StringDecoder.decode(39868));
        // The PIN bytes go straight to the verification screen; the presenter keeps no copy.
        this.step = ActivationStep.PINCODE_VERIFICATION;
        OfflineActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showPinCodeVerification(pinCode);
    }

    @Override 
    public void cancelActivation(@NeverNull Context context) {
        NullChecks.checkParameterNotNull(context, StringDecoder.decode(39871));
        try {
            // Order is flag off, clear, then persist, so the emptied storage is what gets written;
            // any `Exception` from these steps is caught and dropped, so none reaches the caller.
            SecureStorageHelper.INSTANCE.setActivated(context, false);
            this.storage.clear();
            this.storage.persist();
        } catch (Exception ignored) {
        }
    }

    @Override 
    public void onInstanceCodeReceived(@NeverNull String instanceCode) {
        NullChecks.checkParameterNotNull(instanceCode, StringDecoder.decode(39874));
        // Stored before the view call so `getState` already includes the code if the screen is
        // rebuilt.
        this.instanceCode = instanceCode;
        this.step = ActivationStep.INSTANCE_CODE;
        OfflineActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showInstanceCode(instanceCode);
    }

    @Override 
    public void completeActivation(@NeverNull Context context) {
        NullChecks.checkParameterNotNull(context, StringDecoder.decode(39877));
        try {
            // The activated flag is set before the controller completes; a
            // `SecureStorageException` shows the error and skips the move to `SUMMARY`.
            SecureStorageHelper.INSTANCE.setActivated(context, true);
            this.activationController.complete();
            this.step = ActivationStep.SUMMARY;
            OfflineActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            currentView.showSummary();
        } catch (SecureStorageException e) {
            OfflineActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            currentView.showError(e);
        }
    }

    // The request code is the ordinal of the step the scan was started for.
    @Override 
    public void onActivityResult(int requestCode, int resultCode, @MaybeNull Intent data) {
        // A cancelled or empty scan is only reported during the licence steps; during any other
        // step it is ignored.
        if (data == null) {
            ActivationStep currentStep = this.step;
            if (currentStep == ActivationStep.LICENCE_SCAN || currentStep == ActivationStep.LICENCE_CODE) {
                OfflineActivationContract.View currentView = this.view;
                NullChecks.checkNotNull(currentView);
                currentView.onScanCancelled();
                return;
            }
            return;
        }
        // A result missing the expected extra is treated like a cancelled scan.
        String stringExtra = data.getStringExtra(StringDecoder.decode(39875));
        if (stringExtra == null) {
            ActivationStep currentStep = this.step;
            if (currentStep == ActivationStep.LICENCE_SCAN || currentStep == ActivationStep.LICENCE_CODE) {
                OfflineActivationContract.View currentView = this.view;
                NullChecks.checkNotNull(currentView);
                currentView.onScanCancelled();
                return;
            }
            return;
        }
        // For example, request code 1 maps to `LICENCE_CODE` and 3 to `INSTANCE_CODE`; a code
        // outside 0 to 8 throws on the array index.
        ActivationStep requestedStep = ActivationStep.values()[requestCode];
        if (requestedStep == ActivationStep.LICENCE_CODE) {
            // Each scanner gets the raw scanned text plus `this` as callback and listener, so its
            // result arrives in this presenter's callback methods.
            this.licenceScanner.processScanResult(stringExtra, this, this);
        } else if (requestedStep == ActivationStep.INSTANCE_CODE) {
            this.instanceScanner.processScanResult(stringExtra, this, this);
        } else {
            // Any other step is a request code this presenter never issues, so it throws with the
            // current step's name.
            throw new RuntimeException(StringDecoder.decode(39876) + this.step.name());
        }
    }

    @Override 
    public void onSignatureReceived(@NeverNull String code) {
        NullChecks.checkParameterNotNull(code, StringDecoder.decode(39869));
        // Stored before the view call so a saved state can show the signature again.
        this.signature = code;
        this.step = ActivationStep.SIGNATURE;
        OfflineActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showSignature(code);
    }

    @Override 
    public void onDeviceCheckStepReceived(@NeverNull byte[] deviceCheckStep) {
        NullChecks.checkParameterNotNull(deviceCheckStep, StringDecoder.decode(39870));
        // The bytes are stored first because `startInstanceActivation` reads them back from
        // storage.
        ActivationStorageUtils.storeData(this.storage, deviceCheckStep);
        continueActivation();
    }

    @Override 
    public void onFailure(@NeverNull Exception e) {
        NullChecks.checkParameterNotNull(e, StringDecoder.decode(39872));
        OfflineActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        // Turns any exception into a `LocalizedError` for display; a null conversion fails the
        // expression check instead of reaching the view.
        LocalizedError error = LocalizedError.fromException(e);
        NullChecks.checkExpressionNotNull(error, StringDecoder.decode(39873));
        currentView.showError(error);
    }

    // The code shown is taken down: the licence's device code leads to the scan of the activation
    // message, the instance to the PIN, the activation's code to the summary.
    @Override
    public void continueFlow() {
        // From `SIGNATURE`, with no instance yet the flow goes to the instance scan; once an
        // instance exists it completes, casting the view to `Context`, so the view must be one.
        // Every other step goes to security setup.
        if (this.step == ActivationStep.SIGNATURE && InstanceStore.getInstance() == null) {
            startInstanceScan();
        } else if (this.step == ActivationStep.SIGNATURE) {
            completeActivation((Context) this.view);
        } else {
            startSecuritySetup();
        }
    }

    // The PIN entered twice alike activates the instance.
    @Override
    public void onPinVerified(@NeverNull byte[] pinCode) {
        // The verified PIN bytes are stored as the device data, and the instance activation
        // restarts with them.
        onDeviceCheckStepReceived(pinCode);
    }

    @Override 
    public void startInstanceScan() {
        // The step is `INSTANCE_SCAN`, but the scan is tagged `INSTANCE_CODE` so its result is
        // routed to the instance scanner.
        this.step = ActivationStep.INSTANCE_SCAN;
        OfflineActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.startScan(ActivationStep.INSTANCE_CODE);
    }

    @Override 
    @NeverNull
    public ActivationState getState() {
        // The instance is serialized only when one exists; otherwise null is saved, and
        // `restoreState` passes that value back to `InstanceStore.restore`.
        Instance instance = InstanceStore.getInstance();
        return new ActivationState(this.step, this.instanceCode, this.signature, instance != null ? InstanceSerializer.serialize(instance) : null);
    }
}
