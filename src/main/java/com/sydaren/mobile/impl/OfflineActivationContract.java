package com.sydaren.mobile.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.sydaren.mobile.exceptions.LocalizedError;
import com.sydaren.mobile.ui.activity.QRCodeScannerActivity;
import com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivityPresenter.ActivationStep;

import decoder.StringDecoder;

/** The offline activation's screen and its presenter. */
public interface OfflineActivationContract {

    /** What a recreated screen gives back to the presenter: the step, the codes shown and the instance. */
    final class ActivationState implements Parcelable {
        private final ActivationStep step;
        private final String instanceCode;
        private final String signature;
        private final String instanceData;

        public ActivationState(ActivationStep step, String instanceCode, String signature, String instanceData) {
            this.step = step;
            this.instanceCode = instanceCode;
            this.signature = signature;
            this.instanceData = instanceData;
        }

        public ActivationStep getStep() { return step; }

        public String getInstanceCode() { return instanceCode; }

        public String getSignature() { return signature; }

        public String getInstanceData() { return instanceData; }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(step == null ? null : step.name());
            dest.writeString(instanceCode);
            dest.writeString(signature);
            dest.writeString(instanceData);
        }

        public static final Creator<ActivationState> CREATOR = new Creator<ActivationState>() {
            @Override
            public ActivationState createFromParcel(Parcel in) {
                String step = in.readString();
                return new ActivationState(step == null ? null : ActivationStep.valueOf(step), in.readString(), in.readString(), in.readString());
            }

            @Override
            public ActivationState[] newArray(int size) { return new ActivationState[size]; }
        };
    }

    /** What the presenter asks of its screen. */
    interface View {
        void startScan(ActivationStep step);

        void onScanCancelled();

        void showSignature(String code);

        void showInstanceCode(String code);

        void showPinCode();

        void showPinCodeVerification(byte[] pinCode);

        void showBiometricsUsage();

        void showSummary();

        void showError(LocalizedError error);
    }

    /** The screen as the activity shows it: one fragment a step, scans through the step navigator. */
    interface View2 extends View {
        void onStepChanged(ActivationStep step);

        void showActivationCodeInput(String activationCode);

        void showOtpInput(String otp);

        void showPinCodeCreation();

        void showActivationComplete();

        void onFinish();

        void onError(LocalizedError error);

        @Override
        default void startScan(ActivationStep step) {
            onStepChanged(step);
        }

        /** A scan given up ends the activation. */
        @Override
        default void onScanCancelled() {
            onFinish();
        }

        @Override
        default void showSignature(String code) {
            showActivationCodeInput(code);
        }

        @Override
        default void showInstanceCode(String code) {
            showOtpInput(code);
        }

        @Override
        default void showPinCode() {
            onStepChanged(ActivationStep.PINCODE);
        }

        @Override
        default void showSummary() {
            onStepChanged(ActivationStep.SUMMARY);
        }

        @Override
        default void showError(LocalizedError error) {
            onError(error);
        }
    }

    interface Presenter {
        void attachView(View view, ActivationState state);

        void detachView();

        boolean handleBack();

        void startSecuritySetup();

        void showPinCode();

        void onPinCodeEntered(byte[] pinCode);

        void cancelActivation(Context context);

        void completeActivation(Context context);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void startInstanceScan();

        ActivationState getState();

        /** The user goes on from the code shown. */
        void continueFlow();

        /** The PIN was entered twice alike. */
        void onPinVerified(byte[] pinCode);

        default void attach(View view, ActivationState state) {
            attachView(view, state);
        }

        default void destroy() {
            detachView();
        }

        /** The scanner's code, read as the scanner's contract reads it, goes on under the key the presenter reads. */
        default void handleActivityResult(int requestCode, int resultCode, Intent data) {
            String code = new QRCodeScannerActivity.ScanContract().parseResult(resultCode, data);
            onActivityResult(requestCode, resultCode, code == null ? data : new Intent().putExtra(StringDecoder.decode(39875), code));
        }

        /** Back leaves a step on its own only where the presenter steps back itself. */
        default boolean canExit() {
            return handleBack();
        }

        default void cancel(Context context) {
            cancelActivation(context);
        }

        default void restartActivation(Context context) {
            cancelActivation(context);
        }

        /** The biometrics choice is made: the PIN comes next. */
        default void dismiss() {
            showPinCode();
        }

        default void onPinCreated(byte[] pinCode) {
            onPinCodeEntered(pinCode);
        }
    }
}
