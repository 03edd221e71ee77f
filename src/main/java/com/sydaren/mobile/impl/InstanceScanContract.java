package com.sydaren.mobile.impl;

/** Creating and unlocking the Digipass instance of an activation; the scanner reports to its callback and listener. */
public interface InstanceScanContract {

    interface InstanceScanner {
        void scanInstance(String instanceData, InstanceScanCallback callback, InstanceCodeListener listener);

        void unlockInstance(byte[] encryptedKey, boolean useBiometrics, InstanceScanCallback callback, InstanceCodeListener listener);

        /** The offline activation's call: a scanned activation message is the instance's data. */
        default void processScanResult(String scanned, InstanceScanCallback callback, InstanceCodeListener listener) {
            scanInstance(scanned, callback, listener);
        }

        /** The offline activation's call: the instance is opened with the stored data (its PIN). */
        default void startActivation(byte[] data, boolean isTransferActivation, InstanceScanCallback callback, InstanceCodeListener listener) {
            unlockInstance(data, isTransferActivation, callback, listener);
        }
    }

    interface InstanceScanCallback {
        void onFailure(Exception exception);

        /** Data of the next step, which the activation stores before it goes on. */
        default void onDeviceCheckStepReceived(byte[] deviceCheckStep) {
        }
    }

    /** Takes the code for the bank as onSignatureReceived, like the licence listener (one default for a presenter that listens to both). */
    interface InstanceCodeListener extends LicenceScanContract.LicenceScanListener {
        /** The instance is ready and must be protected by a PIN or biometrics. */
        default void onPinOrBiometricsRequested() {
        }

        /** The offline activation: the scanned instance's serial number. */
        default void onInstanceCodeReceived(String instanceCode) {
        }
    }
}
