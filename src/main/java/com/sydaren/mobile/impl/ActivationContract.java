/*
 * Declares the two sides of the online activation wizard. View has one show method per step, and
 * each passes the values that step needs: user id, activation data, session id, OTP and PIN codes,
 * device key or challenge. View also has calls for the back confirmation, errors, progress and
 * closing. Presenter takes the initial password and is released through detachView.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.api.model.ActivationData;
import com.sydaren.mobile.api.model.Challenge;
import com.sydaren.mobile.api.model.ChallengeQuestion;
import com.sydaren.mobile.api.model.DeviceActivationDataDTO;
import com.sydaren.mobile.api.model.UserDetails;
import com.sydaren.mobile.exceptions.LocalizedError;
import com.sydaren.mobile.ui.onlineActivation.device.DeviceType;

import java.util.List;

/** The online activation wizard: the screen host (View) and its presenter. */
public interface ActivationContract {

    interface View {
        void showUserId();

        void showTermsAndConditions();

        void showActivationCode(String userId, ActivationData activationData, String code);

        void showChallengeQuestions(ActivationData activationData, List<ChallengeQuestion> questions);

        /**
         * showNewPassword below takes the same values as this method, plus the new password.
         */
        void showInitialPassword(ActivationData activationData, String password, String sessionId, String otpCode, String pinCode);

        void showNewPassword(ActivationData activationData, String password, String sessionId, String otpCode, String pinCode, String newPassword);

        void showOtpMethods(String userId, List<String> otpMethods);

        void showPasswordAndOtp(String userId, DeviceType deviceType);

        void showSecurityCode(String userId);

        void showDeviceReplacement(DeviceActivationDataDTO deviceActivationData);

        void showSmsVerification(ActivationData activationData, String deviceKey, Challenge.SmsChallenge challenge);

        void showSmsLinkSent();

        void showEmailVerification(ActivationData activationData, String deviceKey, Challenge.EmailChallenge challenge);

        void showPinCode(int activationType);

        /**
         * Unlike showPinCode, this also carries the entered PIN as raw bytes, for the same
         * activationType.
         */
        void verifyPinCode(int activationType, byte[] pin);

        void showBiometrics(int activationType, LicenseStatusHolder.StatusProvider statusProvider);

        void showAssociateDevice(ActivationData activationData, String deviceKey, String password, String sessionId);

        void showVtsTransaction(ActivationData activationData, String deviceKey);

        void showSummary(UserDetails userDetails);

        void showSummaryShort();

        void showBackConfirmation();

        void showError(LocalizedError error);

        void hideProgress();

        void close();
    }

    /**
     * Only two calls go this way: the initial password that was typed, and detachView when the
     * view is gone.
     */
    interface Presenter {
        void onInitialPasswordEntered(String password);

        void detachView();
    }
}
