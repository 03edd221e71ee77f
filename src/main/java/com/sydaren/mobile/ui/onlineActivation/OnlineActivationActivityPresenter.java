/*
 * Drives a multi-step online activation flow. Each callback from the view or from the licence and
 * instance scanners stores what it receives in fields, tells the attached view which screen to
 * show, and adds the matching ActivationStep to completedSteps, whose last element counts as the
 * current step. The fields can be packed into an OnlineActivationState, with or without the
 * serialized current Instance; the ActivationController saves it at the SMS-link and email steps,
 * and attachView restores it to redraw that step's screen. Most calls need an attached view.
 * Completion enables SecureStorageHelper and clears the saved state; clearSessionAndClose disables
 * it, wipes storage and closes the view.
 */
package com.sydaren.mobile.ui.onlineActivation;

import android.content.Context;

import com.sydaren.mobile.api.model.ActivationData;
import com.sydaren.mobile.api.model.Challenge;
import com.sydaren.mobile.api.model.ChallengeQuestion;
import com.sydaren.mobile.api.model.DeviceActivationDataDTO;
import com.sydaren.mobile.api.model.UserDetails;
import com.sydaren.mobile.exceptions.LicenseHexParseException;
import com.sydaren.mobile.exceptions.LocalizedError;
import com.sydaren.mobile.exceptions.SecureStorageException;
import com.sydaren.mobile.impl.ActivationContract;
import com.sydaren.mobile.impl.ActivationPayload;
import com.sydaren.mobile.impl.ActivationStorage;
import com.sydaren.mobile.impl.ActivationStorageUtils;
import com.sydaren.mobile.impl.Async;
import com.sydaren.mobile.impl.BarcodeHelper;
import com.sydaren.mobile.impl.ClassMetadata;
import com.sydaren.mobile.impl.ConfigRepository;
import com.sydaren.mobile.impl.Instance;
import com.sydaren.mobile.impl.InstanceScanContract;
import com.sydaren.mobile.impl.InstanceSerializer;
import com.sydaren.mobile.impl.InstanceStore;
import com.sydaren.mobile.impl.LicenceScanContract;
import com.sydaren.mobile.impl.LicenseStatusHolder;
import com.sydaren.mobile.impl.Logger;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.NullChecks;
import com.sydaren.mobile.impl.OnlineActivationState;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ReplacementRequest;
import com.sydaren.mobile.impl.ReplacementResult;
import com.sydaren.mobile.impl.SecureStorageHelper;
import com.sydaren.mobile.impl.SetUtils;
import com.sydaren.mobile.ui.common.ActivationType;
import com.sydaren.mobile.ui.onlineActivation.device.DeviceType;
import com.sydaren.mobile.vasco.activation.ActivationController;

import java.util.Date;
import java.util.List;
import java.util.Set;

import strings.StringDecoder;

/**
 * Implements both the callback and listener interfaces of the licence and instance scanners, so it
 * passes itself twice to scanLicence, scanInstance and unlockInstance and gets their results
 * through onLicenceCodeScanned, onPinOrBiometricsRequested, onPinCodeRequested and onFailure.
 */
@ClassMetadata
public final class OnlineActivationActivityPresenter implements ActivationContract.Presenter, LicenceScanContract.LicenceScanListener, LicenceScanContract.LicenceScanCallback, InstanceScanContract.InstanceScanCallback, InstanceScanContract.InstanceCodeListener {
    /**
     * Set to SHORT by onOtpMethodSelected and to LONG by onLicenseActivation, or restored from a
     * saved state. LONG routes onInitialPasswordEntered to the challenge questions; any other
     * value, including null, routes it to device association. It also picks the 2 or 3 passed to
     * the pin and biometrics screens.
     */
    @Nullable
    public ActivationType activationType;
    /**
     * Filled from the activation payload and required, non-null, whenever the CHALLENGE_QUESTIONS
     * screen is shown or restored.
     */
    public List<ChallengeQuestion> challengeQuestions;
    public Challenge.EmailChallenge emailChallenge;
    public ActivationData activationData;
    public DeviceActivationDataDTO deviceActivationData;
    public DeviceType deviceType;
    /**
     * Licence code from the last scan, needed to show or restore the ACTIVATION_CODE screen.
     * detachView resets it to null and does not reset the other fields.
     */
    public String code;
    /**
     * Device key taken from a replacement request, replacement result or challenge callback. The
     * SMS, email and associate-device screens need it to be non-null.
     */
    public String deviceKey;
    @NonNull
    public final InstanceScanContract.InstanceScanner challengeInteractor;
    @NonNull
    public final LicenseStatusHolder.StatusProvider biometricsManager;
    // Steps reached so far, in order; the last one is the current step.
    @NonNull
    public Set<ActivationStep> completedSteps;
    /**
     * Checked for null and stored by the constructor; no other method in this class reads it.
     */
    @NonNull
    public final ConfigRepository sessionStore;
    /**
     * Holds the activation data and encrypted key: hasStoredCredentials checks it,
     * onInitialPasswordEntered saves it off the calling thread, and clearSessionAndClose wipes it.
     */
    @NonNull
    public final ActivationStorage secureStorage;
    /**
     * Keeps the saved flow state. attachView restores that state first, the SMS-link and email
     * steps write it, and both summary paths clear it so a finished activation is not resumed.
     */
    @NonNull
    public final ActivationController activationController;
    /**
     * Given the device key by onLicenseActivation to scan a licence. The scan result arrives in
     * onLicenceCodeScanned.
     */
    @NonNull
    public final LicenceScanContract.LicenceScanner otpCallback;
    /**
     * Set by onActivationCodeEntered and kept across restores. Once it is non-null, a later
     * licence scan goes straight to the activation-code screen even when terms are required. It
     * may stay null when the password screens are shown.
     */
    public String otpCode;
    public List<String> otpMethods;
    /**
     * Set by onInitialPasswordEntered. It must be non-null before the new-password screen is shown
     * or the initial-password or associate-device screens are restored.
     */
    public String password;
    public String pinCode;
    /**
     * Read only by onLicenceCodeScanned, together with otpCode, to decide whether the terms screen
     * comes before the activation code.
     */
    public boolean requiresTerms;
    public String sessionId;
    public Challenge.SmsChallenge smsChallenge;
    public UserDetails userDetails;
    /**
     * Null while detached. Most methods call checkNotNull on it, so they must run between
     * attachView and detachView. Only onSmsChallengeReceived's link notice,
     * onVtsTransactionStarted, clearSessionAndClose and the fallback in attachView skip the view
     * when it is null.
     */
    public ActivationContract.View view;
    public String userId;

    /**
     * Screens of the flow. Each value is added to completedSteps by the method that shows its
     * screen, and attachView maps all but NEW_PASSWORD and VTS_TRANSACTION back to a screen when
     * restoring.
     */
    @ClassMetadata
    public enum ActivationStep {
        USER_ID,
        TERMS_AND_CONDITIONS,
        ACTIVATION_CODE,
        CHALLENGE_QUESTIONS,
        INITIAL_PASSWORD,
        NEW_PASSWORD,
        SELECT_OTP_METHOD,
        ASK_FOR_PASSWORD_AND_OTP,
        SECURITY_CODE,
        DEVICE_REPLACEMENT,
        SMS_VERIFICATION,
        PINCODE,
        PINCODE_VERIFICATION,
        BIOMETRICS_USAGE,
        ASSOCIATE_DEVICE,
        EMAIL_VERIFICATION,
        VTS_TRANSACTION,
        SUMMARY,
        SUMMARY_SHORT;

        /**
         * The first three steps never allow native back. Every other step allows it exactly when
         * getAskForBackConfirmation is false. So CHALLENGE_QUESTIONS through SMS_VERIFICATION
         * return true, PINCODE through SUMMARY_SHORT return false, and no step both allows native
         * back and asks for confirmation.
         */
        public final boolean getAllowNativeBack() {
            switch (this) {
                case USER_ID:
                case TERMS_AND_CONDITIONS:
                case ACTIVATION_CODE:
                    return false;
                default:
                    return !getAskForBackConfirmation();
            }
        }

        /**
         * The steps in declaration order up to SMS_VERIFICATION return false; PINCODE and every
         * later step return true. handleBack uses this to decide whether back needs the user's
         * confirmation.
         */
        public final boolean getAskForBackConfirmation() {
            switch (this) {
                case USER_ID:
                case TERMS_AND_CONDITIONS:
                case ACTIVATION_CODE:
                case CHALLENGE_QUESTIONS:
                case INITIAL_PASSWORD:
                case NEW_PASSWORD:
                case SELECT_OTP_METHOD:
                case ASK_FOR_PASSWORD_AND_OTP:
                case SECURITY_CODE:
                case DEVICE_REPLACEMENT:
                case SMS_VERIFICATION:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Every collaborator must be non-null. Each one is checked before any field is assigned, so a
     * null argument fails before a partly built presenter exists.
     */
    public OnlineActivationActivityPresenter(@NonNull LicenceScanContract.LicenceScanner otpCallback, @NonNull InstanceScanContract.InstanceScanner challengeInteractor, @NonNull LicenseStatusHolder.StatusProvider biometricsManager, @NonNull ActivationStorage secureStorage, @NonNull ActivationController activationController, @NonNull ConfigRepository sessionStore) {
        NullChecks.checkNotNullParameter(otpCallback, StringDecoder.decode(13564));
        NullChecks.checkNotNullParameter(challengeInteractor, StringDecoder.decode(13565));
        NullChecks.checkNotNullParameter(biometricsManager, StringDecoder.decode(13566));
        NullChecks.checkNotNullParameter(secureStorage, StringDecoder.decode(13567));
        NullChecks.checkNotNullParameter(activationController, StringDecoder.decode(13568));
        NullChecks.checkNotNullParameter(sessionStore, StringDecoder.decode(13569));
        this.otpCallback = otpCallback;
        this.challengeInteractor = challengeInteractor;
        this.biometricsManager = biometricsManager;
        this.secureStorage = secureStorage;
        this.activationController = activationController;
        this.sessionStore = sessionStore;
        // The flow starts on USER_ID, so currentStep is non-null until detachView clears the set
        // or removeCurrentStep empties it.
        this.completedSteps = SetUtils.mutableSetOf(new ActivationStep[]{ActivationStep.USER_ID});
    }

    /**
     * Null only when completedSteps is empty, for example after detachView and before the next
     * attachView adds a step.
     */
    @Nullable
    public final ActivationStep currentStep() {
        return BarcodeHelper.lastOrNull(this.completedSteps);
    }

    @NonNull
    public final ActivationStorage getSecureStorage() {
        return this.secureStorage;
    }

    /**
     * Full snapshot of the flow, including the current Instance serialized when InstanceStore has
     * one. The device type is stored by its alias, and restoreState turns it back into a
     * DeviceType with findByAlias.
     */
    @NonNull
    public OnlineActivationState createState() {
        Instance instance;
        return new OnlineActivationState(currentStep(), (instance = InstanceStore.getCurrent()) != null ? InstanceSerializer.serialize(instance) : null, this.userId, this.code, this.password, this.activationData, this.deviceKey, this.smsChallenge, this.emailChallenge, this.sessionId, this.pinCode, this.userDetails, this.challengeQuestions, this.activationType, this.deviceType != null ? this.deviceType.getAlias() : null, this.deviceActivationData, this.otpMethods, this.requiresTerms, this.otpCode);
    }

    /**
     * With no current step it behaves as if confirmation were required. When confirmation is
     * needed the view must be attached. The return value tells the caller whether the confirmation
     * prompt took over the back press; for example, on PINCODE it shows the prompt and returns
     * true, and on SMS_VERIFICATION it returns false without touching the view.
     */
    public boolean handleBack() {
        ActivationStep step = currentStep();
        boolean askForBack = step != null ? step.getAskForBackConfirmation() : true;
        if (askForBack) {
            ActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            currentView.showBackConfirmation();
        }
        return askForBack;
    }

    public boolean hasStoredCredentials() {
        return ActivationStorageUtils.hasActivation(this.secureStorage);
    }

    public final boolean isBiometricsEnabled() {
        return this.biometricsManager.getStatus().isEnabled();
    }

    /**
     * True only while the last step is SMS_VERIFICATION and the stored SMS challenge uses LINK
     * mode. A null smsChallenge yields a null mode and so false.
     */
    public boolean isSmsLinkStep() {
        return currentStep() == ActivationStep.SMS_VERIFICATION && (this.smsChallenge != null ? this.smsChallenge.getMode() : null) == Challenge.SMSMode.LINK;
    }

    /**
     * Same condition as isSmsLinkStep, and it is the same test resendSmsLink applies before
     * refreshing the sent date.
     */
    public boolean isSmsLinkMode() {
        return currentStep() == ActivationStep.SMS_VERIFICATION && (this.smsChallenge != null ? this.smsChallenge.getMode() : null) == Challenge.SMSMode.LINK;
    }

    /**
     * Reaches the pin screen directly, without the biometrics check that
     * onPinOrBiometricsRequested applies.
     */
    public final void onPinCodeRequested() {
        showPinCodeScreen();
    }

    /**
     * Requires activationData, password, sessionId and pinCode to be set; otpCode may be null. The
     * step is added only after the view call, so a failed null check leaves the current step
     * unchanged.
     */
    public void startInitialPassword() {
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        ActivationData data = this.activationData;
        NullChecks.checkNotNull(data);
        String currentPassword = this.password;
        NullChecks.checkNotNull(currentPassword);
        String currentSessionId = this.sessionId;
        NullChecks.checkNotNull(currentSessionId);
        String currentPinCode = this.pinCode;
        NullChecks.checkNotNull(currentPinCode);
        currentView.showInitialPassword(data, currentPassword, currentSessionId, this.otpCode, currentPinCode);
        this.completedSteps.add(ActivationStep.INITIAL_PASSWORD);
    }

    /**
     * Stores the activation and session from the result before starting the instance scan, because
     * the scan's callbacks go on to screens that read activationData, deviceKey and sessionId.
     */
    public void onActivationDataReceived(@NonNull ReplacementResult replacementResult) {
        NullChecks.checkNotNullParameter(replacementResult, StringDecoder.decode(13570));
        this.activationData = replacementResult.getActivation().getActivationData();
        this.deviceKey = replacementResult.getActivation().getDeviceKey();
        this.sessionId = replacementResult.getSession().getSessionId();
        this.challengeInteractor.scanInstance(replacementResult.getSession().getInstanceData(), this, this);
    }

    /**
     * Enables the secure storage helper and clears the controller's saved state before showing the
     * short summary, so a later attachView finds no saved state to resume.
     */
    public void completeActivation(@NonNull Context context) {
        NullChecks.checkNotNullParameter(context, StringDecoder.decode(13571));
        SecureStorageHelper.instance.setEnabled(context, true);
        this.activationController.clearState();
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showSummaryShort();
        this.completedSteps.add(ActivationStep.SUMMARY_SHORT);
    }

    /**
     * Keeps the DTO so attachView can show the same replacement screen again after a restore.
     */
    public void onDeviceReplacementData(@NonNull DeviceActivationDataDTO deviceActivationDataDTO) {
        NullChecks.checkNotNullParameter(deviceActivationDataDTO, StringDecoder.decode(13572));
        this.deviceActivationData = deviceActivationDataDTO;
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showDeviceReplacement(deviceActivationDataDTO);
        this.completedSteps.add(ActivationStep.DEVICE_REPLACEMENT);
    }

    /**
     * In LINK mode the view, if attached, first shows that a link was sent. The fields and the
     * SMS_VERIFICATION step must be set before resendSmsLink, because that method only acts once
     * SMS_VERIFICATION is the last step and smsChallenge is in LINK mode. In that case it stamps
     * the send date and saves a light state, and this method then saves the light state again. The
     * final screen call requires an attached view.
     */
    public void onSmsChallengeReceived(@NonNull ReplacementRequest replacementRequest, @NonNull Challenge.SmsChallenge smsChallenge) {
        NullChecks.checkNotNullParameter(replacementRequest, StringDecoder.decode(13573));
        NullChecks.checkNotNullParameter(smsChallenge, StringDecoder.decode(13574));
        if (smsChallenge.getMode() == Challenge.SMSMode.LINK) {
            ActivationContract.View currentView = this.view;
            if (currentView != null) {
                currentView.showSmsLinkSent();
            }
        }
        this.activationData = replacementRequest.getActivationData();
        this.deviceKey = replacementRequest.getDeviceKey();
        this.smsChallenge = smsChallenge;
        this.completedSteps.add(ActivationStep.SMS_VERIFICATION);
        if (smsChallenge.getMode() == Challenge.SMSMode.LINK) {
            resendSmsLink();
            this.activationController.saveState(createLightState());
        }
        ActivationContract.View verificationView = this.view;
        NullChecks.checkNotNull(verificationView);
        verificationView.showSmsVerification(replacementRequest.getActivationData(), replacementRequest.getDeviceKey(), smsChallenge);
    }

    /**
     * Requires an attached view.
     */
    public void hideLoading() {
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.hideProgress();
    }

    /**
     * The step is added before the light state is saved, so the saved state resumes on
     * EMAIL_VERIFICATION with the challenge it needs.
     */
    public void onEmailChallengeReceived(@NonNull ActivationData activationData, @NonNull String deviceKey, @NonNull Challenge.EmailChallenge emailChallenge) {
        NullChecks.checkNotNullParameter(activationData, StringDecoder.decode(13575));
        NullChecks.checkNotNullParameter(deviceKey, StringDecoder.decode(13576));
        NullChecks.checkNotNullParameter(emailChallenge, StringDecoder.decode(13577));
        this.activationData = activationData;
        this.deviceKey = deviceKey;
        this.emailChallenge = emailChallenge;
        this.completedSteps.add(ActivationStep.EMAIL_VERIFICATION);
        this.activationController.saveState(createLightState());
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showEmailVerification(activationData, deviceKey, emailChallenge);
    }

    /**
     * Needs the same fields as startInitialPassword, and also passes the new password through to
     * the view. The password is not stored, and NEW_PASSWORD is not one of the steps attachView
     * can redraw.
     */
    public void onNewPasswordEntered(@NonNull String newPassword) {
        NullChecks.checkNotNullParameter(newPassword, StringDecoder.decode(13578));
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        ActivationData data = this.activationData;
        NullChecks.checkNotNull(data);
        String currentPassword = this.password;
        NullChecks.checkNotNull(currentPassword);
        String currentSessionId = this.sessionId;
        NullChecks.checkNotNull(currentSessionId);
        String currentPinCode = this.pinCode;
        NullChecks.checkNotNull(currentPinCode);
        currentView.showNewPassword(data, currentPassword, currentSessionId, this.otpCode, currentPinCode, newPassword);
        this.completedSteps.add(ActivationStep.NEW_PASSWORD);
    }

    /**
     * Keeps the pin and the payload's session and challenge questions for the later password and
     * challenge-question screens, then starts the instance scan.
     */
    public void onActivationPayloadReceived(@NonNull ActivationPayload activationPayload, @NonNull String pinCode) {
        NullChecks.checkNotNullParameter(activationPayload, StringDecoder.decode(13579));
        NullChecks.checkNotNullParameter(pinCode, StringDecoder.decode(13580));
        this.sessionId = activationPayload.getSessionId();
        this.challengeQuestions = activationPayload.getChallengeQuestions();
        this.pinCode = pinCode;
        this.challengeInteractor.scanInstance(activationPayload.getInstanceData(), this, this);
    }

    /**
     * Marks the flow as SHORT, which later steers onInitialPasswordEntered to device association
     * and makes the pin and biometrics screens receive 3.
     */
    public void onOtpMethodSelected(@NonNull String userId, @NonNull List<String> otpMethods) {
        NullChecks.checkNotNullParameter(userId, StringDecoder.decode(13581));
        NullChecks.checkNotNullParameter(otpMethods, StringDecoder.decode(13582));
        this.userId = userId;
        this.activationType = ActivationType.SHORT;
        this.otpMethods = otpMethods;
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        String currentUserId = this.userId;
        NullChecks.checkNotNull(currentUserId);
        currentView.showOtpMethods(currentUserId, otpMethods);
        this.completedSteps.add(ActivationStep.SELECT_OTP_METHOD);
    }

    /**
     * Mirrors completeActivation for the long path. It keeps the user details so a restored
     * SUMMARY step can show them again.
     */
    public void onSummaryReceived(@NonNull Context context, @NonNull UserDetails userDetails) {
        NullChecks.checkNotNullParameter(context, StringDecoder.decode(13583));
        NullChecks.checkNotNullParameter(userDetails, StringDecoder.decode(13584));
        this.userDetails = userDetails;
        SecureStorageHelper.instance.setEnabled(context, true);
        this.activationController.clearState();
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showSummary(userDetails);
        this.completedSteps.add(ActivationStep.SUMMARY);
    }

    /**
     * Does nothing unless the current step is SMS_VERIFICATION with a LINK challenge. In that case
     * it resets the challenge's send date to now and persists a light state, so the saved state
     * carries the new date.
     */
    public void resendSmsLink() {
        if (currentStep() == ActivationStep.SMS_VERIFICATION && (this.smsChallenge != null ? this.smsChallenge.getMode() : null) == Challenge.SMSMode.LINK) {
            Challenge.SmsChallenge challenge = this.smsChallenge;
            if (challenge != null) {
                challenge.setDateSent(new Date());
            }
            this.activationController.saveState(createLightState());
        }
    }

    /**
     * Stores the user id so a restored SECURITY_CODE step can show the same screen.
     */
    public void onSecurityCodeEntered(@NonNull String userId) {
        NullChecks.checkNotNullParameter(userId, StringDecoder.decode(13585));
        this.userId = userId;
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showSecurityCode(userId);
        this.completedSteps.add(ActivationStep.SECURITY_CODE);
    }

    /**
     * Retries the unlock, passing whether biometrics are available rather than whether they are
     * enabled.
     */
    public void refreshBiometrics() {
        unlockWithBiometrics(this.biometricsManager.getStatus().isAvailable());
    }

    /**
     * Both values are kept for restoring the ASK_FOR_PASSWORD_AND_OTP step; the device type is
     * saved by its alias.
     */
    public void onDeviceTypeSelected(@NonNull String userId, @NonNull DeviceType deviceType) {
        NullChecks.checkNotNullParameter(userId, StringDecoder.decode(13586));
        NullChecks.checkNotNullParameter(deviceType, StringDecoder.decode(13587));
        this.userId = userId;
        this.deviceType = deviceType;
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showPasswordAndOtp(userId, deviceType);
        this.completedSteps.add(ActivationStep.ASK_FOR_PASSWORD_AND_OTP);
    }

    /**
     * Marks the flow LONG and stores the request data before scanning, because
     * onLicenceCodeScanned reads userId, activationData and requiresTerms. A
     * LicenseHexParseException from scanLicence is shown on the view instead of being thrown, and
     * the fields keep their new values.
     */
    public void onLicenseActivation(@NonNull String userId, @NonNull ReplacementRequest replacementRequest, boolean requiresTerms) {
        NullChecks.checkNotNullParameter(userId, StringDecoder.decode(13588));
        NullChecks.checkNotNullParameter(replacementRequest, StringDecoder.decode(13589));
        try {
            this.userId = userId;
            this.activationType = ActivationType.LONG;
            this.activationData = replacementRequest.getActivationData();
            this.deviceKey = replacementRequest.getDeviceKey();
            this.requiresTerms = requiresTerms;
            this.otpCallback.scanLicence(replacementRequest.getDeviceKey(), this, this);
        } catch (LicenseHexParseException e) {
            ActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            currentView.showError(e);
        }
    }

    /**
     * The view is optional here, so the step and data are recorded even while detached. attachView
     * does not redraw VTS_TRANSACTION.
     */
    public final void onVtsTransactionStarted(@NonNull ActivationData activationData, @NonNull String deviceKey) {
        NullChecks.checkNotNullParameter(activationData, StringDecoder.decode(13590));
        NullChecks.checkNotNullParameter(deviceKey, StringDecoder.decode(13591));
        this.activationData = activationData;
        this.deviceKey = deviceKey;
        this.completedSteps.add(ActivationStep.VTS_TRANSACTION);
        ActivationContract.View currentView = this.view;
        if (currentView != null) {
            currentView.showVtsTransaction(activationData, deviceKey);
        }
    }

    /**
     * Disables the secure storage helper first, then clears and saves the storage. A storage
     * failure is only logged, and the finally block closes the attached view whether or not the
     * wipe succeeded.
     */
    public void clearSessionAndClose(@NonNull Context context) {
        NullChecks.checkNotNullParameter(context, StringDecoder.decode(13592));
        SecureStorageHelper.instance.setEnabled(context, false);
        try {
            this.secureStorage.clear();
            this.secureStorage.save();
        } catch (SecureStorageException e) {
            Logger.error(e, StringDecoder.decode(13593));
        } finally {
            ActivationContract.View currentView = this.view;
            if (currentView != null) {
                currentView.close();
            }
        }
    }

    /**
     * Adds the saved step to completedSteps instead of replacing the set. Every field is
     * overwritten, nulls included, and the stored instance is handed to InstanceStore; a state
     * from createLightState carries no instance. A null device alias is swapped for a fixed
     * decoded string before the findByAlias lookup.
     */
    public final void restoreState(OnlineActivationState state) {
        ActivationStep step = state.getStep();
        if (step != null) {
            this.completedSteps.add(step);
        }
        this.userId = state.getUserId();
        this.code = state.getCode();
        this.password = state.getPassword();
        this.activationData = state.getActivationData();
        this.deviceKey = state.getDeviceKey();
        this.smsChallenge = state.getSmsChallenge();
        this.emailChallenge = state.getEmailChallenge();
        this.sessionId = state.getSessionId();
        this.pinCode = state.getPinCode();
        this.userDetails = state.getUserDetails();
        InstanceStore.setCurrent(state.getInstance());
        this.challengeQuestions = state.getChallengeQuestions();
        this.deviceActivationData = state.getDeviceActivationData();
        this.activationType = state.getActivationType();
        DeviceType.Companion companion = DeviceType.Companion;
        String alias = state.getDeviceType();
        this.deviceType = companion.findByAlias(alias == null ? StringDecoder.decode(13594) : alias);
        this.otpMethods = state.getOtpMethods();
        this.requiresTerms = state.getRequiresTerms();
        this.otpCode = state.getOtpCode();
    }

    /**
     * The pin screen gets 2 for a LONG activation and 3 otherwise, including when activationType
     * is null.
     */
    public final void showPinCodeScreen() {
        this.completedSteps.add(ActivationStep.PINCODE);
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showPinCode(this.activationType == ActivationType.LONG ? 2 : 3);
    }

    /**
     * Uses the same 2-or-3 rule as showPinCodeScreen and forwards the entered pin bytes to the
     * view for verification.
     */
    public void onPinCodeEntered(@NonNull byte[] pin) {
        NullChecks.checkNotNullParameter(pin, StringDecoder.decode(13595));
        this.completedSteps.add(ActivationStep.PINCODE_VERIFICATION);
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.verifyPinCode(this.activationType == ActivationType.LONG ? 2 : 3, pin);
    }

    /**
     * Reads the encrypted key from secure storage and asks the instance scanner to unlock with it.
     * If reading the key fails, the scan is skipped and the SecureStorageException is shown on the
     * view.
     */
    public void unlockWithBiometrics(boolean useBiometrics) {
        try {
            byte[] encryptedKey = ActivationStorageUtils.getEncryptedKey(this.secureStorage);
            this.challengeInteractor.unlockInstance(encryptedKey, useBiometrics, this, this);
        } catch (SecureStorageException e) {
            ActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            currentView.showError(e);
        }
    }

    /**
     * The storage save runs in the background while the flow moves on at once, so the next screen
     * can show before the save finishes. A save error is reported later through the view that is
     * attached at that moment, and checkNotNull fails if none is.
     */
    @Override
    public void onInitialPasswordEntered(@NonNull String password) {
        NullChecks.checkNotNullParameter(password, StringDecoder.decode(13596));
        this.password = password;
        // Saves the storage in the background and reports a failure to the view.
        Async.execute(new Runnable() {
            @Override
            public final void run() {
                OnlineActivationActivityPresenter.this.getSecureStorage().save();
            }
        }, new Async.Callback() {
            @Override
            public final void onError(Exception e) {
                ActivationContract.View currentView = OnlineActivationActivityPresenter.getView(OnlineActivationActivityPresenter.this);
                NullChecks.checkNotNull(currentView);
                LocalizedError localizedError = LocalizedError.fromException(e);
                NullChecks.checkNotNullExpressionValue(localizedError, StringDecoder.decode(796));
                currentView.showError(localizedError);
            }
        });
        // In a LONG activation the next step is the challenge questions, which needs
        // activationData and challengeQuestions.
        if (this.activationType == ActivationType.LONG) {
            this.completedSteps.add(ActivationStep.CHALLENGE_QUESTIONS);
            ActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            ActivationData data = this.activationData;
            NullChecks.checkNotNull(data);
            List<ChallengeQuestion> questions = this.challengeQuestions;
            NullChecks.checkNotNull(questions);
            currentView.showChallengeQuestions(data, questions);
            return;
        }
        // In any other activation the next step associates the device, using the password just
        // entered together with the stored device key and session id.
        this.completedSteps.add(ActivationStep.ASSOCIATE_DEVICE);
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        ActivationData data = this.activationData;
        NullChecks.checkNotNull(data);
        String currentDeviceKey = this.deviceKey;
        NullChecks.checkNotNull(currentDeviceKey);
        String currentSessionId = this.sessionId;
        NullChecks.checkNotNull(currentSessionId);
        currentView.showAssociateDevice(data, currentDeviceKey, password, currentSessionId);
    }

    /**
     * The new view is attached first, so every branch below can reach it. With a state, the switch
     * redraws the screen of the restored last step, re-checking the fields that screen needs.
     * TERMS_AND_CONDITIONS falls back to the user-id screen, and PINCODE_VERIFICATION goes back to
     * the pin screen. NEW_PASSWORD, VTS_TRANSACTION and a null current step show nothing.
     */
    public void attachView(@NonNull ActivationContract.View newView, @Nullable OnlineActivationState activationState) {
        NullChecks.checkNotNullParameter(newView, StringDecoder.decode(13597));
        this.view = newView;
        // A state saved by the activation controller takes precedence over the given one.
        OnlineActivationState savedState = this.activationController.getSavedState();
        if (savedState != null) {
            // The saved state is restored here and again below through activationState. Both
            // passes write the same values, and the second add of the same step to the set has no
            // further effect.
            restoreState(savedState);
            activationState = savedState;
        }
        OnlineActivationState state = activationState;
        if (state != null) {
            restoreState(state);
            ActivationStep currentStep = currentStep();
            if (currentStep != null) {
                switch (currentStep) {
                    case USER_ID:
                    case TERMS_AND_CONDITIONS: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        currentView.showUserId();
                        return;
                    }
                    case ACTIVATION_CODE: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        String currentUserId = this.userId;
                        NullChecks.checkNotNull(currentUserId);
                        ActivationData data = this.activationData;
                        NullChecks.checkNotNull(data);
                        String currentCode = this.code;
                        NullChecks.checkNotNull(currentCode);
                        currentView.showActivationCode(currentUserId, data, currentCode);
                        return;
                    }
                    case INITIAL_PASSWORD: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        ActivationData data = this.activationData;
                        NullChecks.checkNotNull(data);
                        String currentPassword = this.password;
                        NullChecks.checkNotNull(currentPassword);
                        String currentSessionId = this.sessionId;
                        NullChecks.checkNotNull(currentSessionId);
                        String currentPinCode = this.pinCode;
                        NullChecks.checkNotNull(currentPinCode);
                        currentView.showInitialPassword(data, currentPassword, currentSessionId, this.otpCode, currentPinCode);
                        return;
                    }
                    case PINCODE:
                    case PINCODE_VERIFICATION:
                        showPinCodeScreen();
                        return;
                    case SELECT_OTP_METHOD: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        String currentUserId = this.userId;
                        NullChecks.checkNotNull(currentUserId);
                        List<String> methods = this.otpMethods;
                        NullChecks.checkNotNull(methods);
                        currentView.showOtpMethods(currentUserId, methods);
                        return;
                    }
                    case ASK_FOR_PASSWORD_AND_OTP: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        String currentUserId = this.userId;
                        NullChecks.checkNotNull(currentUserId);
                        DeviceType currentDeviceType = this.deviceType;
                        NullChecks.checkNotNull(currentDeviceType);
                        currentView.showPasswordAndOtp(currentUserId, currentDeviceType);
                        return;
                    }
                    case CHALLENGE_QUESTIONS: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        ActivationData data = this.activationData;
                        NullChecks.checkNotNull(data);
                        List<ChallengeQuestion> questions = this.challengeQuestions;
                        NullChecks.checkNotNull(questions);
                        currentView.showChallengeQuestions(data, questions);
                        return;
                    }
                    case ASSOCIATE_DEVICE: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        ActivationData data = this.activationData;
                        NullChecks.checkNotNull(data);
                        String currentDeviceKey = this.deviceKey;
                        NullChecks.checkNotNull(currentDeviceKey);
                        String currentPassword = this.password;
                        NullChecks.checkNotNull(currentPassword);
                        String currentSessionId = this.sessionId;
                        NullChecks.checkNotNull(currentSessionId);
                        currentView.showAssociateDevice(data, currentDeviceKey, currentPassword, currentSessionId);
                        return;
                    }
                    case BIOMETRICS_USAGE: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        currentView.showBiometrics(this.activationType == ActivationType.LONG ? 2 : 3, this.biometricsManager);
                        return;
                    }
                    case SMS_VERIFICATION: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        ActivationData data = this.activationData;
                        NullChecks.checkNotNull(data);
                        String currentDeviceKey = this.deviceKey;
                        NullChecks.checkNotNull(currentDeviceKey);
                        Challenge.SmsChallenge challenge = this.smsChallenge;
                        NullChecks.checkNotNull(challenge);
                        currentView.showSmsVerification(data, currentDeviceKey, challenge);
                        return;
                    }
                    case EMAIL_VERIFICATION: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        ActivationData data = this.activationData;
                        NullChecks.checkNotNull(data);
                        String currentDeviceKey = this.deviceKey;
                        NullChecks.checkNotNull(currentDeviceKey);
                        Challenge.EmailChallenge challenge = this.emailChallenge;
                        NullChecks.checkNotNull(challenge);
                        currentView.showEmailVerification(data, currentDeviceKey, challenge);
                        return;
                    }
                    case DEVICE_REPLACEMENT: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        DeviceActivationDataDTO replacementData = this.deviceActivationData;
                        NullChecks.checkNotNull(replacementData);
                        currentView.showDeviceReplacement(replacementData);
                        return;
                    }
                    case SUMMARY_SHORT: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        currentView.showSummaryShort();
                        return;
                    }
                    case SUMMARY: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        UserDetails details = this.userDetails;
                        NullChecks.checkNotNull(details);
                        currentView.showSummary(details);
                        return;
                    }
                    case SECURITY_CODE: {
                        ActivationContract.View currentView = this.view;
                        NullChecks.checkNotNull(currentView);
                        String currentUserId = this.userId;
                        NullChecks.checkNotNull(currentUserId);
                        currentView.showSecurityCode(currentUserId);
                        return;
                    }
                    default:
                        return;
                }
            } else {
                return;
            }
        }
        // Reached only when neither a saved nor a given state exists. The flow then restarts on
        // the user-id screen.
        this.completedSteps.add(ActivationStep.USER_ID);
        ActivationContract.View currentView = this.view;
        if (currentView != null) {
            currentView.showUserId();
        }
    }

    /**
     * Saves the key before refreshing, so the unlock that refreshBiometrics triggers reads the key
     * just stored.
     */
    public void storeEncryptedKey(@NonNull byte[] encryptedKey) {
        NullChecks.checkNotNullParameter(encryptedKey, StringDecoder.decode(13598));
        ActivationStorageUtils.saveKey(this.secureStorage, encryptedKey);
        refreshBiometrics();
    }

    /**
     * Setting otpCode here means a later licence scan skips the terms screen even when terms are
     * required.
     */
    public void onActivationCodeEntered(@NonNull String otpCode) {
        NullChecks.checkNotNullParameter(otpCode, StringDecoder.decode(13599));
        this.otpCode = otpCode;
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        String currentUserId = this.userId;
        NullChecks.checkNotNull(currentUserId);
        ActivationData data = this.activationData;
        NullChecks.checkNotNull(data);
        String currentCode = this.code;
        NullChecks.checkNotNull(currentCode);
        currentView.showActivationCode(currentUserId, data, currentCode);
        this.completedSteps.add(ActivationStep.ACTIVATION_CODE);
    }

    /**
     * Removes only the last step, so the step before it becomes current; with an empty set it does
     * nothing. The view is not redrawn.
     */
    public void removeCurrentStep() {
        ActivationStep step = currentStep();
        if (step != null) {
            this.completedSteps.remove(step);
        }
    }

    /**
     * Clears the view, the step history and the scanned code but keeps every other field. The next
     * attachView therefore starts from an empty step set and adds either the restored step or
     * USER_ID.
     */
    @Override
    public void detachView() {
        this.view = null;
        this.completedSteps.clear();
        this.code = null;
    }

    /**
     * Used by both scanners' failure path. The exception is converted to a LocalizedError before
     * display, and a view must be attached.
     */
    @Override
    public void onFailure(@NonNull Exception exception) {
        NullChecks.checkNotNullParameter(exception, StringDecoder.decode(13600));
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        LocalizedError localizedError = LocalizedError.fromException(exception);
        NullChecks.checkNotNullExpressionValue(localizedError, StringDecoder.decode(13601));
        currentView.showError(localizedError);
    }

    /**
     * Enabled biometrics lead to the biometrics screen with the same 2-or-3 rule as the pin
     * screen; otherwise the pin screen is shown.
     */
    @Override
    public void onPinOrBiometricsRequested() {
        if (isBiometricsEnabled()) {
            this.completedSteps.add(ActivationStep.BIOMETRICS_USAGE);
            ActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            currentView.showBiometrics(this.activationType == ActivationType.LONG ? 2 : 3, this.biometricsManager);
            return;
        }
        showPinCodeScreen();
    }

    /**
     * Terms are shown only when requiresTerms is true and otpCode is still null. For example,
     * requiresTerms true with no otpCode adds TERMS_AND_CONDITIONS; requiresTerms false, or an
     * otpCode already entered, goes straight to ACTIVATION_CODE using the code just stored.
     */
    @Override
    public void onLicenceCodeScanned(@NonNull String code) {
        NullChecks.checkNotNullParameter(code, StringDecoder.decode(13602));
        this.code = code;
        if (!this.requiresTerms || this.otpCode != null) {
            ActivationContract.View currentView = this.view;
            NullChecks.checkNotNull(currentView);
            String currentUserId = this.userId;
            NullChecks.checkNotNull(currentUserId);
            ActivationData data = this.activationData;
            NullChecks.checkNotNull(data);
            String currentCode = this.code;
            NullChecks.checkNotNull(currentCode);
            currentView.showActivationCode(currentUserId, data, currentCode);
            this.completedSteps.add(ActivationStep.ACTIVATION_CODE);
            return;
        }
        ActivationContract.View currentView = this.view;
        NullChecks.checkNotNull(currentView);
        currentView.showTermsAndConditions();
        this.completedSteps.add(ActivationStep.TERMS_AND_CONDITIONS);
    }

    /**
     * Same fields as createState but always without the serialized instance. This is the form the
     * SMS-link and email steps hand to the activation controller.
     */
    @NonNull
    public final OnlineActivationState createLightState() {
        return new OnlineActivationState(currentStep(), null, this.userId, this.code, this.password, this.activationData, this.deviceKey, this.smsChallenge, this.emailChallenge, this.sessionId, this.pinCode, this.userDetails, this.challengeQuestions, this.activationType, this.deviceType != null ? this.deviceType.getAlias() : null, this.deviceActivationData, this.otpMethods, this.requiresTerms, this.otpCode);
    }

    /**
     * Lets the anonymous error callback in onInitialPasswordEntered read the view as it is when
     * the error arrives, not when the save started.
     */
    public static final ActivationContract.View getView(OnlineActivationActivityPresenter presenter) {
        return presenter.view;
    }
}
